/*
 * Validates the registration form and, if every check passes and a network is available, starts a
 * RegisterTask in full mode rather than send-code mode.
 */
package com.zalrito.aplan.view.user;

import android.text.TextUtils;
import android.view.View;

import com.zalrito.aplan.R;
import com.zalrito.aplan.util.DateUtils;
import com.zalrito.aplan.util.NetworkUtils;

/**
 * 注册按钮点击事件监听
 *
 */
final class RegisterClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterClickListener(RegisterActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.phoneEdit.getText().toString().trim();
		String code = activity.codeEdit.getText().toString().trim();
		String passwd = activity.passwordEdit.getText().toString().trim();
		// Checks run in this order: phone empty, phone format, password empty, code empty, then
		// network. Only the first failing check shows a toast, so an empty phone with an empty
		// password reports only the phone.
		if (TextUtils.isEmpty(phone)) {
			activity.showToast(R.string.user_register_phone_empty);
		} else if (!DateUtils.isPhoneNumber(phone)) {
			activity.showToast(R.string.user_register_phone_error);
		} else if (TextUtils.isEmpty(passwd)) {
			activity.showToast(R.string.user_register_phone_password);
		} else if (TextUtils.isEmpty(code)) {
			activity.showToast(R.string.user_register_phone_code);
		} else if (NetworkUtils.isNetworkAvailable(activity)) {
			// The finish button is disabled and given the pressed background before the task
			// starts, so a second tap cannot send another request.
			activity.finishButton.setText(activity.getString(R.string.user_register_register_wait));
			activity.finishButton.setEnabled(false);
			activity.finishButton.setBackgroundResource(R.drawable.circle_border_button_white_pressed);
			RegisterTask task = new RegisterTask(activity, activity, false);
			// RegisterTask passes this order, phone, code, password, straight on to
			// loginWithCache.
			task.execute(phone, code, passwd);
		} else {
			activity.showToast(R.string.net_error);
		}
	}
}
