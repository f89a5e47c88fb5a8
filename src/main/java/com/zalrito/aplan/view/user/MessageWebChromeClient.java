/*
 * Web chrome client for the message page. It holds the activity, and its only override just calls
 * the superclass.
 */
package com.zalrito.aplan.view.user;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class MessageWebChromeClient extends WebChromeClient {

	final MessageListActivity activity;
	
	MessageWebChromeClient(
			MessageListActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public final void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
    }
}
