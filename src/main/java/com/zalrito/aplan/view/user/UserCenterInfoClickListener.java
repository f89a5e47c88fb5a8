/*
 * Click listener that sends the user to login through UserCenterActivity.goToLogin on every click.
 */
package com.zalrito.aplan.view.user;

import android.view.View;

final class UserCenterInfoClickListener implements View.OnClickListener {
	final UserCenterActivity activity;

	UserCenterInfoClickListener(UserCenterActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// 跳转到登录页面
		activity.goToLogin();
	}

}
