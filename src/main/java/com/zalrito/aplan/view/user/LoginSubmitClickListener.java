/*
 * Reads the trimmed phone and password from the login screen and starts a LoginTask with them only
 * when both pass the checks.
 */
package com.zalrito.aplan.view.user;

import android.text.TextUtils;
import android.view.View;

import com.zalrito.aplan.R;
import com.zalrito.aplan.util.DateUtils;

final class LoginSubmitClickListener implements View.OnClickListener {

	final LoginActivity activity;
	
	LoginSubmitClickListener(
			LoginActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
	public final void onClick(View v) {
		String phone = activity.phoneEdit.getText().toString().trim();
		String password = activity.passwordEdit.getText().toString().trim();
		// The checks run in order and stop at the first failure, so only one toast shows: empty
		// phone, then empty password, then phone format.
		if (TextUtils.isEmpty(phone)) {
			activity.showToast(R.string.user_register_phone_empty);
		} else if (TextUtils.isEmpty(password)) {
			activity.showToast(R.string.user_register_phone_password);
		} else if (!DateUtils.isPhoneNumber(phone)) {
			activity.showToast(R.string.user_register_phone_error);
		} else {
			// The phone goes first and the password second, the order in which
			// LoginTask.doInBackground reads them.
			new LoginTask(activity, activity)
			.execute(new String[] { phone, password });
		}
	}

}
