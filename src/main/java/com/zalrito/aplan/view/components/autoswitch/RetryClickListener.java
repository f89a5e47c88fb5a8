/*
 * Tap handler for RetryView's image; it reaches through the RetryView to the owning
 * AutoSwitchView's switch listener.
 */
package com.zalrito.aplan.view.components.autoswitch;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final RetryView retryView;

	RetryClickListener(RetryView retryView) {
		this.retryView = retryView;
	}

	public final void onClick(View view) {
		if (retryView.owner.switchListener != null){
		    // the switch listener declares no callbacks
		}
	}
}
