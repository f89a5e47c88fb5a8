package com.zalrito.aplan.view.user;

import android.widget.AbsListView;

final class CollectScrollListener implements AbsListView.OnScrollListener {
	final CollectListActivity activity;

	CollectScrollListener(CollectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView absListView, int i, int j, int k) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int i) {
		// load more once scrolling has stopped
		if (i == 0) {
			activity.onScrollLoadMore(absListView);
		}
	}
}
