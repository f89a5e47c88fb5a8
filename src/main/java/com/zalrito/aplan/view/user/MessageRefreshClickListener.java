/*
 * Reloads the message page only when the network is available, by showing the loading view and
 * starting a MessageListLoadTask. With no network, the click does nothing.
 */
package com.zalrito.aplan.view.user;

import android.view.View;

import com.zalrito.aplan.util.NetworkUtils;

final class MessageRefreshClickListener implements View.OnClickListener {

	final MessageListActivity activity;
	
	MessageRefreshClickListener(
			MessageListActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
	public final void onClick(View v) {
		if(NetworkUtils.isNetworkAvailable(activity.getApplicationContext()))
		{
			activity.loadingView.showLoading();
			new MessageListLoadTask(activity, activity)
			.execute(new String[]{});
		}
	}

}
