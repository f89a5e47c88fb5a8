/*
 * On a click with a network available, shows the loading view and starts FeedbackUrlTask. Without
 * a network the click has no visible effect.
 */
package com.zalrito.aplan.view.user;

import android.content.Context;
import android.view.View;

import com.zalrito.aplan.util.NetworkUtils;

/**
 * 意见提交
 * 
 */
final class UserSuggestSubmitListener implements View.OnClickListener {
	final UserSuggestActivity activity;

	UserSuggestSubmitListener(UserSuggestActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// The application context is used here only for the network check.
		Context context = activity.getApplicationContext();
		if (NetworkUtils.isNetworkAvailable(context)) {
			activity.loadingView.showLoading();
			FeedbackUrlTask task = new FeedbackUrlTask(activity, activity);
			task.execute();
		}
	}
}
