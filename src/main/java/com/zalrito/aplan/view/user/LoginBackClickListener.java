/*
 * Forwards a click on the login screen's back control to LoginActivity.back.
 */
package com.zalrito.aplan.view.user;

import android.view.View;

final class LoginBackClickListener implements View.OnClickListener {

	final LoginActivity activity;
	
	LoginBackClickListener(
			LoginActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
	public final void onClick(View v) {
		activity.back();
	}

}
