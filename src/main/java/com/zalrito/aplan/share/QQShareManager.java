/*
 * Wraps the Tencent SDK instance for QQ sharing. shareToQQ packs title, summary, target URL and
 * image URL into a Bundle and starts the share with a new QQShareListener. onActivityResult must
 * be fed the host activity's results so the SDK can finish the share and call that listener.
 */
package com.zalrito.aplan.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

public final class QQShareManager {
	/**
	 * Set by each constructor call, so getInstance returns the most recently built manager, or
	 * null if none has been built.
	 */
	private static QQShareManager instance = null;
	/**
	 * Package-visible so QQShareListener can use it for its broadcast.
	 */
	Context context = null;
	private Tencent tencent = null;

	public QQShareManager(Context context) {
		this.context = context;
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
		instance = this;
	}

	public final void shareToQQ(String title, String summary, String targetUrl, String imageUrl) {
		final Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("imageUrl", imageUrl);
		params.putString("targetUrl", targetUrl);
		params.putString("summary", summary);
		params.putString("appName", "ShareApp");

		final QQShareListener listener = new QQShareListener(this);

		// The context must be an Activity; any other Context fails this cast with a
		// ClassCastException.
		tencent.shareToQQ((Activity) context, params, listener);
	}

	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The tencent check means a result is forwarded only when an SDK instance exists.
		if (null != tencent) {
			tencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static QQShareManager getInstance() {
		return instance;
	}
}
