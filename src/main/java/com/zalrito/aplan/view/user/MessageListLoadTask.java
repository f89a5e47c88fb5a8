/*
 * Looks up the user message list path from the enabled common API info off the main thread. It
 * then passes that path to MessageListActivity.loadPageUrl, but only if the weak reference still
 * holds the activity.
 */
package com.zalrito.aplan.view.user;

import android.os.AsyncTask;

import com.zalrito.aplan.model.appresult.AppService;

import java.lang.ref.WeakReference;

final class MessageListLoadTask extends AsyncTask<String, Integer, String>
{
	final MessageListActivity activity;
	WeakReference<MessageListActivity> activityRef;
	@Override
	protected final String doInBackground(String... params) {
		// The parameters are ignored, and callers pass an empty array.
		return AppService.getInstance().getEnableAppCommonApi().getInfo().getApi_user_msg_list();
	}
	
	@Override
    protected final void onPostExecute(String path)
	{
    	MessageListActivity act = activityRef.get();
		if(act != null)
		{
			act.loadPageUrl(path);
		}
	}

	public MessageListLoadTask(MessageListActivity activity,
			MessageListActivity ctx)
	{
		this.activity = activity;
		activityRef = new WeakReference<MessageListActivity>(ctx);
	}
}
