/*
 * Hides the message page's loading view when a page finishes. It also intercepts every navigation,
 * checks its query for a _rtcmd command, and then loads the url in the same WebView.
 */
package com.zalrito.aplan.view.user;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

final class MessageWebViewClient extends WebViewClient {

	final MessageListActivity activity;
	
	MessageWebViewClient(
			MessageListActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.loadingView.hide();
	}
    @Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
	
    @Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) 
	{
    	// A _rtcmd value of close finishes the activity, and any other value is ignored.
    	HashMap<String, String> params = MessageListActivity.parseQuery(url);
		if(params.get("_rtcmd") != null)  // 接收到了指令
		{
			if("close".equals(params.get("_rtcmd")))
			{
				activity.finish();
				activity.overridePendingTransition();
			}
		}
		// Loading the url here and returning true keeps every link inside this WebView, even after
		// close was handled.
		view.loadUrl(url);
		return true;
	}
}
