/*
 * Validates the phone number on the register screen and, if it passes and a network is available,
 * starts RegisterTask in send-code-only mode.
 */
package com.zalrito.aplan.view.user;

import android.text.TextUtils;
import android.view.View;

import com.zalrito.aplan.R;
import com.zalrito.aplan.util.DateUtils;
import com.zalrito.aplan.util.NetworkUtils;

/**
 * 点击获得验证码
 * 
 */
final class SendCodeClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	SendCodeClickListener(RegisterActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			activity.showToast(R.string.user_register_phone_empty);
		} else if (!DateUtils.isPhoneNumber(phone)) {
			activity.showToast(R.string.user_register_phone_error);
		} else if (NetworkUtils.isNetworkAvailable(activity)) {
			// The code button is disabled with a waiting label and a transparent background before
			// the request, so repeated taps cannot ask for several codes.
			activity.codeButton.setText(activity.getString(R.string.user_register_get_security_code_wait));
			activity.codeButton.setEnabled(false);
			activity.codeButton.setBackgroundResource(R.color.white_transparent);
			RegisterTask task = new RegisterTask(activity, activity, true);
			// Only the phone is passed, since send-code mode reads params[0] alone.
			task.execute(phone);
		} else {
			activity.showToast(R.string.net_error);
		}
	}
}
