/*
 * Downloads the new APK through a FileDownloadTask, shows its progress in a NotifiProgressManager
 * notification, and on success opens the system installer for the file. A single static instance
 * is made by genInstance, which stops and detaches any previous one; startDownload must then be
 * called to begin. The start-check flag in BoxPreferences is set when a download starts and
 * cleared by cancel(). On failure, every file in the APK directory is deleted and a notification
 * is posted whose tap broadcasts UPDATE_FAIL_ACTION with the url, file name and version.
 */
package com.zalrito.aplan.view.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.zalrito.aplan.R;
import com.zalrito.aplan.config.StoragePaths;
import com.zalrito.aplan.model.storage.BoxPreferences;
import com.zalrito.aplan.model.storage.FileCache;

import java.io.File;

public class DownloadNewVersionTask implements FileDownloadTask.IDownloadListener {
	/**
	 * Null until genInstance runs, so getInstance callers must check for null.
	 */
	static DownloadNewVersionTask instance = null;
	Context context;
	String downPath;
	String apkName;
	String downUrl;
	String version;
	final String FILETYPE = ".apk";
	FileDownloadTask task = null;
	/**
	 * Reset by startDownload and cleared by onFail, which FileDownloadTask calls before end, so
	 * end skips the install after a failure.
	 */
	boolean isSuccess = true;
	/**
	 * Starts at 100 and is replaced by the content length reported in start().
	 */
	int max;
	NotifiProgressManager notification = new NotifiProgressManager();

	private DownloadNewVersionTask(String version, String apkName,
			String downUrl, Context context) {
		super();
		this.version = version;
		// The file name gets ".apk" appended, so "app" becomes "app.apk".
		this.apkName = apkName + FILETYPE;
		this.downUrl = downUrl;
		this.context = context;
		downPath = FileCache.getInstance().getDirPath(StoragePaths.apkDir);
		max = 100;
	}

	public static DownloadNewVersionTask getInstance() {
		return instance;
	}

	public static DownloadNewVersionTask genInstance(String version,
			String apkName, String downUrl, Context context) {
		// The old instance is cancelled, stopped and detached from its task, so its late callbacks
		// reach no listener.
		if (instance != null) {
			instance.cancel();
			// the old download stops and no longer reports to the notification or installs
			instance.stopDownload();
			if (instance.task != null)
				instance.task.setListener(null);
		}
		instance = new DownloadNewVersionTask(version, apkName, downUrl,
				context);
		return instance;
	}

	protected void openFile(File f) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(f);
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(uri, type);
		// 处理安装
		context.startActivity(intent);
	}

	/**
	 * Deletes every file in the APK directory, not just this download's file; it runs before each
	 * download and on failure.
	 */
	protected void cleanFiles() {
		String apkDirPath = FileCache.getInstance().getDirPath(
				StoragePaths.apkDir);
		File apkDir = new File(apkDirPath);
		if (apkDir.exists()) {
			File[] files = apkDir.listFiles();
			for (int i = 0; i < files.length; i++) {
				files[i].delete();
			}
		}
	}

	protected void cancel() {
		notification.stopProgress(context);
		BoxPreferences.getInstance(context).setStartCheck(false);
	}

	protected void interrupt() {
		cleanFiles();
		// Broadcast when the failure notification is tapped; the extras carry what is needed to
		// retry the same download.
		Intent intent = new Intent(UpdateDefine.UPDATE_FAIL_ACTION);
		intent.putExtra(UpdateDefine.UPDATE_DOWNLOAD_URL_KEY, downUrl);
		intent.putExtra(UpdateDefine.UPDATE_APKNAME_KEY, apkName);
		intent.putExtra(UpdateDefine.UPDATE_VERSION_KEY, version);
		String ticker = this.context.getResources().getString(
				R.string.newverison_updatefail_tip);
		String titleName = this.context.getResources().getString(
				R.string.newversion_updatefail_title);
		String content = this.context.getResources().getString(
				R.string.newversion_updatefail_content);
		// Any earlier notification under id 529500 is cancelled, and the new one reuses that id.
		// FLAG_CANCEL_CURRENT replaces an older pending intent so the current extras are sent.
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 清除旧的通知条
		manager.cancel(529500);
		// 新的通知条
		int color = context.getResources().getColor(
				R.color.notification_bg_color);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setColor(color).setSmallIcon(R.drawable.notification_icon)
				.setContentTitle(titleName).setContentText(content)
				.setAutoCancel(true).setTicker(ticker);
		// 创建通知Intent
		PendingIntent mIntent = PendingIntent.getBroadcast(context,
				529500, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		builder.setContentIntent(mIntent);
		NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
		style.bigText(content);
		style.setBigContentTitle(titleName);
		builder.setStyle(style);
		manager.notify(529500, builder.build());
	}

	public void stopDownload() {
		if (task != null) {
			task.stopTask();
		}
	}

	/**
	 * An AsyncTask runs only once, so each start stops any previous task and builds a new one. The
	 * start-check flag is then set, which keeps CheckAppVersionTask from showing its dialog.
	 */
	public void startDownload() {
		if (task != null)
			task.stopTask();
		cleanFiles();
		isSuccess = true;
		task = new FileDownloadTask(downPath, downUrl, apkName);
		task.setListener(this);
		task.execute();
		BoxPreferences.getInstance(context).setStartCheck(true);
	}

	@Override
	public void start(int max) {
		// Tapping the progress notification broadcasts UPDATE_CANCEL_ACTION.
		notification.startProgress(context, version
				+ context.getResources().getString(
						R.string.newversion_downloading), R.drawable.notification_icon,
				max, UpdateDefine.UPDATE_CANCEL_ACTION);
		this.max = max;
	}

	@Override
	public void update(int pos) {
		// pos and max are both byte counts, so the bar fills as bytes arrive.
		notification.setProgressBarPos(max, pos);
	}

	@Override
	public void onFail() {
		cancel();
		interrupt();
		isSuccess = false;
	}

	@Override
	public void end(String path) {
		// end also arrives with a null path after a stop or a failure; cancel() runs in every
		// case, removing the progress notification and clearing the flag.
		if (isSuccess && path != null) {
			File f = new File(path);
			if (f.isFile()) {
				openFile(f);
			}
		}
		cancel();
	}
}
