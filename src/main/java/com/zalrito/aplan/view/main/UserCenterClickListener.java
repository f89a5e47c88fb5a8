/*
 * Opens UserCenterActivity from MainActivity on click and then applies MainActivity's transition.
 * Both branches of the login check build and start the same intent, so what happens does not
 * depend on login state.
 */
package com.zalrito.aplan.view.main;

import android.content.Intent;
import android.view.View;

import com.zalrito.aplan.view.user.AccountService;
import com.zalrito.aplan.view.user.UserCenterActivity;

final class UserCenterClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	UserCenterClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(View v) {
		if (AccountService.getInstance(this.activity).isLoggedIn()) {
			Intent userCenterIntent = new Intent(this.activity,
					UserCenterActivity.class);
			this.activity.startActivity(userCenterIntent);
		} else {
			Intent userCenterIntent = new Intent(this.activity,
					UserCenterActivity.class);
			this.activity.startActivity(userCenterIntent);
		}
		// This is MainActivity's own no-argument method, not the framework's two-argument
		// overridePendingTransition.
		this.activity.overridePendingTransition();
	}
}
