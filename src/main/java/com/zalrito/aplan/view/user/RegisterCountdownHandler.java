/*
 * Handler callback that applies RegisterCountdownTask's ticks to the code button on the handler's
 * thread instead of the Timer thread.
 */
package com.zalrito.aplan.view.user;

import android.os.Handler;
import android.os.Message;

import com.zalrito.aplan.R;

final class RegisterCountdownHandler implements Handler.Callback {
	final RegisterActivity activity;

	RegisterCountdownHandler(RegisterActivity a) {
		activity = a;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			// The count left is 60 minus countdown; for example, countdown 15 shows 45 followed by
			// the retry notice.
			activity.codeButton.setText(60 - activity.countdown + activity.getString(R.string.user_register_notice_code_retry));
		} else if (msg.what == 273) {
			// Message 273 re-enables the button with its selector background and the retry label.
			activity.codeButton.setEnabled(true);
			activity.codeButton.setBackgroundResource(R.drawable.circle_border_button_white_selector);
			activity.codeButton.setText(activity.getString(R.string.user_register_retry_get_security_code));
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
