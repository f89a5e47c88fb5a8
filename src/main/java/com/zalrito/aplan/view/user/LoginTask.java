/*
 * Runs AccountService.login off the main thread with params[0] as the phone and params[1] as the
 * password. Before that, it disables the login button and shows its wait text. A non-null result
 * goes to LoginActivity.onUserInfoResult.
 */
package com.zalrito.aplan.view.user;

import android.os.AsyncTask;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.appresult.AppGetUserInfoResult;

import java.lang.ref.WeakReference;

final class LoginTask extends
		AsyncTask<String, Integer, AppGetUserInfoResult> {

	final LoginActivity activity;
	/**
	 * Results are delivered only through this weak reference, so an activity that has been
	 * collected gets no callback. The strong field is used only by doInBackground and
	 * onPreExecute.
	 */
	WeakReference<LoginActivity> activityRef;
	
	@Override
	protected final AppGetUserInfoResult doInBackground(String... params) {
		AccountService s = AccountService.getInstance(activity);
		return s.login(params[0], params[1]);
	}

	@Override
	protected final void onPostExecute(AppGetUserInfoResult result) {
		LoginActivity act = activityRef.get();
		if(act != null)
		{
			// A null result produces no callback at all.
			if(result != null)
			{
				act.onUserInfoResult(result);
			}
		}
	}

	public LoginTask(LoginActivity activity,
			LoginActivity ctx)
	{
		this.activity = activity;
		activityRef = new WeakReference<LoginActivity>(ctx);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
        // This runs on the main thread before doInBackground, so the button shows its wait text
        // and cannot be pressed again while the request runs.
        activity.loginButton.setText(activity.getString(R.string.user_login_button_wait));
        activity.loginButton.setEnabled(false);
        activity.loginButton.setBackgroundResource(R.drawable.circle_border_button_white_pressed);
	}
}
