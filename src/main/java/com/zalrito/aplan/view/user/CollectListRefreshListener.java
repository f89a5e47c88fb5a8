package com.zalrito.aplan.view.user;

import com.zalrito.aplan.view.components.simplepulltorefreshlistview.OnRefreshListener;

/**
 * Pull-to-refresh listener for CollectListActivity. The activity is passed as both task arguments.
 */
final class CollectListRefreshListener implements OnRefreshListener {

	final CollectListActivity activity;
	
	CollectListRefreshListener(
			CollectListActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
	public final void onRefresh() {
		// Pull to refresh reloads the first page of the collect list, and shows no global spinner.
		new CollectListLoadTask(activity, activity)
		.execute(new String[] { });
	}

}
