package com.zalrito.aplan.view.user;

import android.widget.AbsListView;

final class OrderListScrollListener
		implements AbsListView.OnScrollListener {

	final OrderListActivity activity;
	
	OrderListScrollListener(
			OrderListActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

    @Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// More items load only once scrolling stops, not while it is moving.
		if (scrollState == SCROLL_STATE_IDLE) { // 当不滚动时
			activity.onScrollLoadMore(view);
		}
	}

}
