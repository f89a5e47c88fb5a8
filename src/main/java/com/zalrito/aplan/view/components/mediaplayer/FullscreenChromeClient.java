/*
 * Lets a page in the WebView show its video full screen by swapping WebViewMediaPlayActivity's
 * mainContent for the view the page hands over, then swapping back when the page leaves full
 * screen. The shown view and its callback are stored on the activity so onHideCustomView can take
 * them down later; the fullscreen window flags and the requested orientation are set and cleared
 * in step with the swap.
 */
package com.zalrito.aplan.view.components.mediaplayer;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;

final class FullscreenChromeClient extends WebChromeClient {

	final WebViewMediaPlayActivity activity;

	FullscreenChromeClient(WebViewMediaPlayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onShowCustomView(View view,
			WebChromeClient.CustomViewCallback customViewCallback) {
		// Kept so onHideCustomView can tell the WebView the custom view has been taken down.
		activity.customViewCallback = customViewCallback;
		activity.targetView.addView(view);
		activity.customView = view;
		activity.mainContent.setVisibility(View.GONE);
		activity.targetView.setVisibility(View.VISIBLE);
		activity.targetView.bringToFront();
		WindowManager.LayoutParams layoutParams = activity.getWindow()
				.getAttributes();
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		activity.getWindow().setAttributes(layoutParams);
		activity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		// Landscape is requested only when another orientation is set, so a repeat show does not
		// request it again.
		if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	public final void onHideCustomView() {
		// A hide with nothing shown does nothing; because customView is cleared below, a second
		// hide also skips the callback.
		if (activity.customView == null) {
			return;
		}

		activity.customView.setVisibility(View.GONE);
		activity.targetView.removeView(activity.customView);
		activity.customView = null;
		activity.targetView.setVisibility(View.GONE);
		activity.customViewCallback.onCustomViewHidden();
		activity.mainContent.setVisibility(View.VISIBLE);

		WindowManager.LayoutParams layoutParams = activity.getWindow()
				.getAttributes();
		// Only the fullscreen bit is cleared, so the window's other flags stay as they were.
		layoutParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.getWindow().setAttributes(layoutParams);
		activity.getWindow()
				.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
}
