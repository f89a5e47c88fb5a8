// Stand-in for Tencent's QQ SDK, which hands a share to the QQ app that can't be had here.
// It keeps the last share request, so that it can be read, and answers the listener with
// success, as QQ does once the user has shared.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

	/** The parameters of the last share, as QQ would receive them. */
	public static Bundle lastShare;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		lastShare = new Bundle(params);
		listener.onComplete(null);
	}

	/**
	 * Does nothing; the SDK's forwards QQ's result.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
