/*
 * Password reset screen, built like registration. onCreate wires the phone, code and new-password
 * fields, the send-code and next-step listeners, and a Handler built from
 * ResetPasswordCountdownHandler. handleResetResult handles both the code request and the reset
 * result, chosen by isSendCode. A successful code request starts a one-second Timer task. A reset
 * result with code 1 goes to login and closes this screen. onDestroy cancels any running timer.
 */
package com.zalrito.aplan.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.network.WebServiceResult;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重置密码页面
 */
public class ResetPasswordActivity extends BaseActivity {

	EditText phoneEdit;
	EditText codeEdit;
	/**
	 * Declared as TextView but holds the EditText from the layout; the cast is fine because
	 * EditText extends TextView.
	 */
	TextView newPasswordEdit;
	TextView codeButton;
	TextView nextStepButton;
	Handler handler;
	Timer timer;
	private View headerView;
	int countdown = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_reset_password);
		TextView title = (TextView) findViewById(R.id.header_left_title);
		title.setText(getString(R.string.title_activity_reset_password));
		title.setTextColor(getResources().getColor(R.color.white));
		nextStepButton = (TextView) findViewById(R.id.user_reset_next_step_button);
		phoneEdit = (EditText) findViewById(R.id.user_reset_password_phone);
		codeEdit = (EditText) findViewById(R.id.user_reset_password_code);
		codeButton = (TextView) findViewById(R.id.user_reset_password_code_button);
		newPasswordEdit = (EditText) findViewById(R.id.user_reset_new_password);
		headerView = findViewById(R.id.header_content_view);
		headerView.setBackgroundColor(getResources().getColor(R.color.common_color_green));
		nextStepButton.setOnClickListener(new ResetPasswordClickListener(this));
		codeButton.setOnClickListener(new ResetSendCodeClickListener(this));
		findViewById(R.id.header_back).setOnClickListener(new ResetPasswordBackListener(this));
		handler = new Handler(new ResetPasswordCountdownHandler(this));
	}
	
	/**
	 * 更新label
	 */
	public final void handleResetResult(WebServiceResult resetResult,boolean isSendCode) {
		if (isSendCode) {
			// Precondition: resetResult must not be null in this branch; only the reset branch
			// below handles null.
			if (resetResult.isOk()) {
				codeButton.setEnabled(false);
				codeButton.setBackgroundResource(R.color.white_transparent);
				countdown = 0;
				timer = new Timer();
	  	        TimerTask timerTask = new ResetCountdownTask(this);
	  	        // First tick runs at once, then one per second.
	  	        timer.schedule(timerTask, 0, 1000);
			} else {
				codeButton.setText(getString(R.string.user_register_get_security_code));
				codeButton.setEnabled(true);
				codeButton.setBackgroundResource(R.drawable.circle_border_button_white_selector);
			}
			showToast(resetResult.getMessage());
			
		} else {
			
	        // The button is re-enabled before the result is checked, so it works again after any
	        // outcome, including a null result.
	        nextStepButton.setText(getString(R.string.user_register_finish));
	        nextStepButton.setEnabled(true);
	        nextStepButton.setBackgroundResource(R.drawable.circle_border_button_white_selector);
	        // A null result shows the generic reset error instead of a server message.
	        if (resetResult == null) {
	        	showToast(R.string.user_reset_password_error);
			} else {
	        	showToast(resetResult.getMessage());
	        	// Only code 1 leaves the screen. Example: a result with code 0 shows its message
	        	// and keeps the user here to try again.
	        	if (1 == resetResult.getCode()) {
	        		Intent intent = new Intent(this, LoginActivity.class);
	        		// CLEAR_TOP brings back an existing LoginActivity and removes the screens
	        		// above it; finish() closes this one as well.
	        		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        		startActivity(intent);
	        		overridePendingTransition();
	        		finish();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
