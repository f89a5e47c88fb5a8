/*
 * Handles taps on the update-download notification. The cancel action opens the cancel dialog in a
 * new task. Any other action restarts the download, using the version, apk name and URL carried as
 * extras.
 */
package com.zalrito.aplan.view.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 新版本下载通知条的广播：点击进度通知条询问是否取消下载；点击下载失败的通知条重新下载
 */
public class UpdateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (UpdateDefine.UPDATE_CANCEL_ACTION.equals(intent.getAction())) {
			Intent i = new Intent(context, CancelUpdateDialogActivity.class);
			i.putExtra(CancelUpdateDialogActivity.FORM_TYPE, CancelUpdateDialogActivity.FROM_UPDATE_VERSION);
			// Needed because the receiver's context is not an activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else {
			// APKNAME 已带 .apk，genInstance 会再加上
			String apkName = intent.getStringExtra(UpdateDefine.UPDATE_APKNAME_KEY);
			// Example: an apkName of "aplan.apk" is cut at its last dot and passed as "aplan".
			DownloadNewVersionTask.genInstance(intent.getStringExtra(UpdateDefine.UPDATE_VERSION_KEY),
					apkName.substring(0, apkName.lastIndexOf('.')),
					intent.getStringExtra(UpdateDefine.UPDATE_DOWNLOAD_URL_KEY),
					context.getApplicationContext()).startDownload();
		}
	}
}
