/*
 * WebChromeClient built with a UserSuggestActivity; progress changes go straight to the default
 * WebChromeClient handling.
 */
package com.zalrito.aplan.view.user;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class UserSuggestChromeClient extends WebChromeClient {
	final UserSuggestActivity activity;
	UserSuggestChromeClient(UserSuggestActivity a){
		activity = a;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		super.onProgressChanged(view, newProgress);
	}

}
