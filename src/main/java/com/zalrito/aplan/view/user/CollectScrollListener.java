/*
 * Passes the list view to CollectListActivity.onScrollLoadMore each time scrolling settles to
 * idle; onScroll is empty, so position updates alone never reach the activity.
 */
package com.zalrito.aplan.view.user;

import android.widget.AbsListView;

final class CollectScrollListener implements AbsListView.OnScrollListener {
	final CollectListActivity activity;

	CollectScrollListener(CollectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// load more once scrolling has stopped
		if (scrollState == SCROLL_STATE_IDLE) {
			activity.onScrollLoadMore(view);
		}
	}
}
