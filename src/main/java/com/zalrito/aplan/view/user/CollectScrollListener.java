package com.zalrito.aplan.view.user;

import android.widget.AbsListView;

final class CollectScrollListener implements AbsListView.OnScrollListener {
	final CollectListActivity activity;

	CollectScrollListener(CollectListActivity agentClass) {
		this.activity = agentClass;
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
