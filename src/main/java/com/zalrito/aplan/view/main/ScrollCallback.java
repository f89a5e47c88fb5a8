/*
 * Receives results from ActivityListScrollListener: direction, tag visibility, offset and
 * positions on each scroll, plus a notice when scrolling goes idle.
 */
package com.zalrito.aplan.view.main;

import android.widget.AbsListView;

public interface ScrollCallback {
	void onScrollStopped(AbsListView absListView);

	void onScrolled(boolean isUp, boolean tagIsVisible,
                    int computeVerticalScrollOffset, int tagPosition,int totalItemCount);
}
