/*
 * Shows the global loading view and starts a first-page CollectListLoadTask. With loadMore off,
 * the empty parameter array is never read.
 */
package com.zalrito.aplan.view.user;

import android.view.View;

final class CollectListRefreshClickListener implements View.OnClickListener {

	final CollectListActivity activity;
	
	CollectListRefreshClickListener(
			CollectListActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
	public final void onClick(View v) {
		activity.globalLoadingView.showLoading();
		new CollectListLoadTask(activity, activity)
		.execute(new String[]{});
	}

}
