/*
 * Opens RegisterActivity from the login screen, then calls LoginActivity's no-argument
 * overridePendingTransition right after startActivity.
 */
package com.zalrito.aplan.view.user;

import android.content.Intent;
import android.view.View;

final class LoginToRegisterClickListener implements View.OnClickListener {

	final LoginActivity activity;
	
	LoginToRegisterClickListener(
			LoginActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition();
	}

}
