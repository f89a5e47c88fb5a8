/*
 * Validates the reset-password form and, if every check passes and a network is available, starts
 * ResetPasswordTask in full mode to reset the password.
 */
package com.zalrito.aplan.view.user;

import android.text.TextUtils;
import android.view.View;

import com.zalrito.aplan.R;
import com.zalrito.aplan.util.DateUtils;
import com.zalrito.aplan.util.NetworkUtils;

/**
 * 保存新密码按钮监听
 * 
 */
final class ResetPasswordClickListener implements View.OnClickListener {
	final ResetPasswordActivity activity;

	ResetPasswordClickListener(ResetPasswordActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.phoneEdit.getText().toString().trim();
		String newPassword = activity.newPasswordEdit.getText().toString().trim();
		String code = activity.codeEdit.getText().toString().trim();
		// Checks run in this order: phone empty, phone format, new password empty, code empty,
		// then network. Only the first failure is reported, so each tap points at one field.
		if (TextUtils.isEmpty(phone)) {
			activity.showToast(R.string.user_register_phone_empty);
		} else if (!DateUtils.isPhoneNumber(phone)) {
			activity.showToast(R.string.user_register_phone_error);
		} else if (TextUtils.isEmpty(newPassword)) {
			activity.showToast(R.string.user_reset_password_new_notice);
		} else if (TextUtils.isEmpty(code)) {
			activity.showToast(R.string.user_register_phone_code);
		} else if (NetworkUtils.isNetworkAvailable(activity)) {
			// Disabling the button and setting the pressed background before execute blocks a
			// second submission while the request runs.
			activity.nextStepButton.setText(activity.getString(R.string.user_register_resetpassword_wait));
			activity.nextStepButton.setEnabled(false);
			activity.nextStepButton.setBackgroundResource(R.drawable.circle_border_button_white_pressed);
			ResetPasswordTask task = new ResetPasswordTask(activity, activity, false);
			// Argument order phone, new password, code is passed straight to resetPassword by
			// ResetPasswordTask.
			task.execute(phone, newPassword, code);
		} else {
			// Without a network nothing is sent, and the button keeps its enabled state and text.
			activity.showToast(R.string.net_error);
		}
	}
}
