/*
 * Click listener that calls back on the UserCenterActivity it was built with, on every click.
 */
package com.zalrito.aplan.view.user;

import android.view.View;

final class UserCenterBackListener implements View.OnClickListener {
	final UserCenterActivity activity;

	UserCenterBackListener(UserCenterActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.back();

	}

}
