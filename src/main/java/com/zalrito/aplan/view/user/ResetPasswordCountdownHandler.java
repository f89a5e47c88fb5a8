/*
 * Handler callback for the reset screen. It renders ResetCountdownTask's ticks on the code button
 * and turns a code-error message into a toast built from its obj text.
 */
package com.zalrito.aplan.view.user;

import android.os.Handler;
import android.os.Message;

import com.zalrito.aplan.R;

final class ResetPasswordCountdownHandler implements Handler.Callback {
	final ResetPasswordActivity activity;

	ResetPasswordCountdownHandler(ResetPasswordActivity a) {
		activity = a;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			// The count left is 60 minus countdown; for example, countdown 45 shows 15 followed by
			// the retry notice.
			activity.codeButton.setText(60 - activity.countdown + activity.getString(R.string.user_register_notice_code_retry));
		} else if (msg.what == 273) {
			// Message 273 re-enables the button with its selector background and the retry label.
			activity.codeButton.setEnabled(true);
			activity.codeButton.setBackgroundResource(R.drawable.circle_border_button_white_selector);
			activity.codeButton.setText(activity.getString(R.string.user_register_retry_get_security_code));
		} else if (msg.what == 546) {

		} else if (msg.what == 819) {
			// A message holding "520" anywhere shows the generic code error; any other text is
			// appended.
			if (msg.obj != null && msg.obj.toString().indexOf("520") >= 0) {
				activity.showToast("验证码错误");
			} else {
				// A null obj gives the plain message with nothing appended.
				activity.showToast("验证码错误" + (msg.obj != null ? msg.obj.toString() : ""));
			}
		}

		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
