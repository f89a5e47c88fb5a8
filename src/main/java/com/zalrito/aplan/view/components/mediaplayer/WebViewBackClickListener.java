/*
 * Sends every click on its view to the activity's back method, without checking which view was
 * clicked.
 */
package com.zalrito.aplan.view.components.mediaplayer;

import android.view.View;

final class WebViewBackClickListener implements View.OnClickListener {

	final WebViewMediaPlayActivity activity;

	WebViewBackClickListener(WebViewMediaPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.back();
	}

}
