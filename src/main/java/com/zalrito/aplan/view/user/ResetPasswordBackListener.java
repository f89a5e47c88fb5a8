/*
 * Click listener that calls back on the ResetPasswordActivity it was built with, on every click.
 */
package com.zalrito.aplan.view.user;

import android.view.View;

final class ResetPasswordBackListener implements View.OnClickListener {
	final ResetPasswordActivity activity;

	ResetPasswordBackListener(ResetPasswordActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.back();

	}

}
