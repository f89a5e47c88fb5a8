/*
 * Looks up the feedback page URL from the AppService singleton on a worker thread, then hands it
 * to UserSuggestActivity.loadSuggestUrl on the UI thread.
 */
package com.zalrito.aplan.view.user;

import android.os.AsyncTask;

import com.zalrito.aplan.model.appresult.AppService;

import java.lang.ref.WeakReference;

final class FeedbackUrlTask extends AsyncTask<Void, Void, String> {

	WeakReference<UserSuggestActivity> ref;
	final UserSuggestActivity activity;

	public FeedbackUrlTask(UserSuggestActivity t, UserSuggestActivity a) {
		activity = t;
		ref = new WeakReference<UserSuggestActivity>(a);
	}

	@Override
	protected String doInBackground(Void... params) {
		AppService service = AppService.getInstance();
		return service.getEnableAppCommonApi().getInfo().getApi_user_feedback();
	}

	@Override
	protected void onPostExecute(String url) {
		// Reading through the weak reference lets the callback be skipped if the activity has
		// already been collected.
		UserSuggestActivity act = ref.get();
		if (act != null) {
			act.loadSuggestUrl(url);
		}
	}
}
