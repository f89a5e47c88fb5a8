/*
 * Account registration screen. onCreate wires the phone, password and code fields and the
 * listeners for the agreement link, send-code, finish and back, each of which gets this activity.
 * handleRegisterResult is the single callback for both request kinds, chosen by isSendCode. A
 * successful code request locks the code button and starts a one-second Timer task. A successful
 * registration opens the user center with the returned user and closes this screen. onDestroy
 * cancels the timer so its task does not keep running after the screen is gone.
 */
package com.zalrito.aplan.view.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.model.appresult.AppGetUserInfoResult;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 账号注册页面
 */
public class RegisterActivity extends BaseActivity {

	private View headerView;
	EditText phoneEdit;
	EditText passwordEdit;
	EditText codeEdit;
	TextView codeButton;
	TextView finishButton;
	/**
	 * Package-private like timer and handler, so the helper classes given this activity can reach
	 * them; reset to 0 each time a code request succeeds, just before the timer starts.
	 */
	int countdown = 1;
	Timer timer;
	Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register);
		headerView = findViewById(R.id.header_content_view);
        headerView.setBackgroundColor(getResources().getColor(R.color.common_color_green));
		phoneEdit = (EditText) findViewById(R.id.user_register_phone);
		passwordEdit = (EditText) findViewById(R.id.user_register_password);
		codeEdit = (EditText) findViewById(R.id.user_register_code);
		TextView userRegisterAgreement = (TextView) findViewById(R.id.user_register_agreement);
		// The agreement name is wrapped as underlined, coloured HTML and appended to the lead-in
		// text, so the whole line is one clickable TextView.
		String agreement = "<u><font color=\"#138888\">" + getString(R.string.user_register_agreement) + "</font></u>";
		userRegisterAgreement.setText(Html.fromHtml(getString(R.string.user_register_agree_string) + agreement));
		userRegisterAgreement.setOnClickListener(new UserAgreementClickListener(this));
		codeButton = (TextView) findViewById(R.id.user_register_code_button);
		codeButton.setOnClickListener(new SendCodeClickListener(this));
		finishButton = (TextView) findViewById(R.id.user_register_finish_button);
		finishButton.setOnClickListener(new RegisterClickListener(this));
		// Created on the UI thread in onCreate, so this Handler is bound to the main looper and
		// its callback runs there.
		handler = new Handler(new RegisterCountdownHandler(this));
		
		TextView title = (TextView) findViewById(R.id.header_left_title);
		title.setText(getString(R.string.title_activity_register));
	    title.setTextColor(getResources().getColor(R.color.white));
	    findViewById(R.id.header_back).setOnClickListener(new RegisterBackListener(this));
	}
	
	/**
	 * 更新注册界面
	 */
    public final void handleRegisterResult(AppGetUserInfoResult result, boolean isSendCode){
    	
    	if (isSendCode) {
    		if (result.isNormal()) {
    			codeButton.setEnabled(false);
    			codeButton.setBackgroundResource(R.color.white_transparent);
    			countdown = 0;
    			timer = new Timer();
      	        TimerTask timerTask = new RegisterCountdownTask(this);
      	        // Delay 0 and period 1000 ms: the first tick runs at once, then once per second.
      	        timer.schedule(timerTask, 0, 1000);
    		} else {
    			// On failure the code button's label, enabled state and bordered background are
    			// restored so the user can ask again.
    			codeButton.setText(getString(R.string.user_register_get_security_code));
    			codeButton.setEnabled(true);
    			codeButton.setBackgroundResource(R.drawable.circle_border_button_white_selector);
    		}
    		// The server message is shown whether or not the code request succeeded.
    		showToast(result.getMsg());
    		
		} else {
	    	// The finish button is reset before the result is checked, so it is usable again after
	    	// both success and failure.
	    	finishButton.setText(getString(R.string.user_register_finish));
	    	finishButton.setEnabled(true);
	    	finishButton.setBackgroundResource(R.drawable.circle_border_button_white_selector);
	    	if (result.isNormal()) {
	    		// A normal result without a user model leaves the screen open and shows no toast.
	    		if (result.getUserInfoModel() != null) {
	    			showToast(R.string.user_register_success);
	    			Intent intent = new Intent(this, UserCenterActivity.class);
	    			// CLEAR_TOP removes any activities above an existing UserCenterActivity in the
	    			// task, and finish() then closes this screen.
	    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Bundle bundle = new Bundle();
					bundle.putParcelable("user_model", result.getUserInfoModel());
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition();
	    			finish();
	    		}
			} else {
				// Empty or null failure messages are not shown.
				if (!TextUtils.isEmpty(result.getMsg())) {
	    			showToast(result.getMsg());
				}
			}
		}
    }
    
    
	@Override
	protected void onDestroy() {
		// The timer is null until the first successful code request.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
