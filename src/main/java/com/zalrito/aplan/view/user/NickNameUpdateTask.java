/*
 * Sends the nickname in params[0] to AccountService.modifyNickName off the main thread, after
 * first putting the save button into a disabled wait state. The result, null included, goes to
 * NickNameActivity.onUpdateResult if the activity is still reachable.
 */
package com.zalrito.aplan.view.user;

import android.os.AsyncTask;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.appresult.AppGetUserInfoResult;

import java.lang.ref.WeakReference;

final class NickNameUpdateTask extends
		AsyncTask<String, Integer, AppGetUserInfoResult> {

	final NickNameActivity activity;
	WeakReference<NickNameActivity> activityRef;
	
	@Override
	protected final AppGetUserInfoResult doInBackground(String... params) {
		AccountService s = AccountService.getInstance(activity);
		return s.modifyNickName(params[0]);
	}
	
	@Override
	protected final void onPostExecute(AppGetUserInfoResult result) 
	{
		NickNameActivity act = activityRef.get();
		if(act != null)
		{
			act.onUpdateResult(result);
		}
	}

	public NickNameUpdateTask(NickNameActivity activity,
			NickNameActivity ctx)
	{
		this.activity = activity;
		activityRef = new WeakReference<NickNameActivity>(ctx);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
        // This runs on the main thread before the request, so the button cannot be pressed again
        // while it runs.
        activity.saveButton.setText(activity.getString(R.string.user_register_nickname_wait));
        activity.saveButton.setEnabled(false);
        activity.saveButton.setBackgroundResource(R.drawable.circle_button_green_bg_pressed);
	}
}
