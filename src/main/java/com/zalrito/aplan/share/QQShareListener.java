/*
 * Reacts to the result of a QQ share started by QQShareManager. A completed share sends a local
 * "share_success_callback" broadcast through the manager's context. Errors and cancels are only
 * logged.
 */
package com.zalrito.aplan.share;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QQShareListener implements IUiListener {
	final QQShareManager shareManager;

	QQShareListener(QQShareManager shareManager) {
		this.shareManager = shareManager;
	}

	@Override
	public final void onComplete(Object response) {
		// Uses the same action string as the Weibo success path, so one local receiver can handle
		// a successful share from either service.
		Intent intent = new Intent();
		intent.setAction("share_success_callback");
		LocalBroadcastManager.getInstance(shareManager.context).sendBroadcast(intent);
	}

	@Override
	public final void onError(UiError e) {
        Log.e("QQzoneSSOUtil==onError", "onError");
	}

	@Override
	public final void onCancel() {
		Log.e("QQzoneSSOUtil==onCancel", "onCancel");
	}
}
