package com.zalrito.aplan.view.user;

import com.zalrito.aplan.view.components.simplepulltorefreshlistview.OnRefreshListener;

final class OrderListRefreshListener implements OnRefreshListener {

	final OrderListActivity activity;
	
	OrderListRefreshListener(
			OrderListActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
	public final void onRefresh() {
		// Pull to refresh reloads the first page of the order list, and shows no global spinner.
		new OrderListLoadTask(activity, activity)
		.execute(new String[] { });
	}

}
