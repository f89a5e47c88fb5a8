/*
 * Click listener that calls back on the RegisterActivity it was built with, on every click.
 */
package com.zalrito.aplan.view.user;

import android.view.View;

final class RegisterBackListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterBackListener(RegisterActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.back();
	}
}
