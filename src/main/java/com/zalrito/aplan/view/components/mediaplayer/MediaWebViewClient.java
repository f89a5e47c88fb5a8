/*
 * Once the page has loaded, passes the activity's media url and poster to the page's loadMedia
 * script and then calls mediaPlay, so both scripts run against a finished page.
 */
package com.zalrito.aplan.view.components.mediaplayer;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MediaWebViewClient extends WebViewClient {

	final WebViewMediaPlayActivity activity;

	MediaWebViewClient(WebViewMediaPlayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		String script = "javascript:loadMedia('" + escapeJs(activity.url) + "','"
				+ escapeJs(activity.poster) + "')";
		activity.webView.loadUrl(script);
		activity.webView.postInvalidate();
		activity.webView.loadUrl("javascript:mediaPlay()");
		activity.webView.postInvalidate();
	}

	// 转义后放入单引号 JavaScript 字符串
	private static String escapeJs(String value) {
		// A null stays null, and the concatenation above then writes the word null inside the
		// quotes.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first so the backslash added before each quote is not doubled
		// again, e.g. it's becomes it\'s.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}
}
