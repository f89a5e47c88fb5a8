/*
 * Shows the global loading view and reloads the first page of orders. The two-argument task leaves
 * loadMore off.
 */
package com.zalrito.aplan.view.user;

import android.view.View;

final class OrderListRefreshClickListener implements View.OnClickListener {

	final OrderListActivity activity;
	
	OrderListRefreshClickListener(
			OrderListActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
	public final void onClick(View v) {
		activity.globalLoadingView.showLoading();
		new OrderListLoadTask(activity,  activity)
		.execute(new String[]{});
	}

}
