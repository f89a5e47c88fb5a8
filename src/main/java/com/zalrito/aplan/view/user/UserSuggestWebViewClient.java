/*
 * WebView client for the feedback page. It hides the loading view when a page finishes and checks
 * each navigated URL's query for a close command.
 */
package com.zalrito.aplan.view.user;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

final class UserSuggestWebViewClient extends WebViewClient {
	final UserSuggestActivity activity;

	UserSuggestWebViewClient(UserSuggestActivity a) {
		activity = a;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.loadingView.hide();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		HashMap<String, String> queryParams = UserSuggestActivity.parseQueryParams(url);
		// 拦截关闭
		if ((queryParams.get("_rtcmd") != null) && "close".equals(queryParams.get("_rtcmd"))) {
			// The close check matches only when the _rtcmd query value is exactly close.
			activity.finish();
			activity.overridePendingTransition();
		}
		// Every URL, including a close one, is still loaded into this same WebView. Returning true
		// means the system never hands it to another app.
		view.loadUrl(url);
		return true;
	}
}
