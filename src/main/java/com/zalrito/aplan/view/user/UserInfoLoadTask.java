/*
 * Reads the cached user info from AccountService on a worker thread and passes it to
 * UserCenterActivity.setUserInfo on the UI thread.
 */
package com.zalrito.aplan.view.user;

import android.os.AsyncTask;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.UserInfoModel;

import java.lang.ref.WeakReference;

/**
 * 异步加载用户信息的类
 * 
 */
final class UserInfoLoadTask extends AsyncTask<Object, Void, UserInfoModel> {

	WeakReference<UserCenterActivity> ref;
	final UserCenterActivity activity;

	public UserInfoLoadTask(UserCenterActivity t, UserCenterActivity a) {
		activity = t;
		ref = new WeakReference<UserCenterActivity>(a);
	}

	@Override
	protected UserInfoModel doInBackground(Object... params) {
		AccountService service = AccountService.getInstance(activity);
		return service.getCachedUserInfo();
	}

	@Override
	protected void onPreExecute() {
		// This runs on the UI thread before the load. It removes the header's click listener, so a
		// listener must be set again for the header to respond.
		activity.findViewById(R.id.user_center_head_content).setOnClickListener(null);
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(UserInfoModel m) {
		UserCenterActivity act = ref.get();
		// The result, which may be null, reaches setUserInfo only while the activity is still
		// reachable.
		if (act != null) {
			act.setUserInfo(m);
		}
	}
}
