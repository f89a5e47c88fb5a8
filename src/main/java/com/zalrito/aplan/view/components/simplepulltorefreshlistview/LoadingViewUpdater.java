/*
 * Drives the header's refresh_loading CycleLoadingView from pull state. The view is shown and
 * started when a pull or a refresh begins, and hidden and stopped when the refresh ends. Each
 * callback looks the view up in the header layout it receives, so that layout must contain a
 * CycleLoadingView with that id.
 */
package com.zalrito.aplan.view.components.simplepulltorefreshlistview;

import android.view.View;

import com.zalrito.aplan.R;
import com.zalrito.aplan.view.components.globalloading.CycleLoadingView;

final class LoadingViewUpdater implements PullStateListener {

    final PullToRefreshListView listView;

    LoadingViewUpdater(PullToRefreshListView listview) {
        super();
        this.listView = listview;
    }

    @Override
    public final void onPullBegin(View headerLayout) {
        CycleLoadingView loadingView = (CycleLoadingView) headerLayout.findViewById(R.id.refresh_loading);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.start();
    }

    @Override
    public final void onRefreshBegin(View headerLayout) {
        CycleLoadingView loadingView = (CycleLoadingView) headerLayout.findViewById(R.id.refresh_loading);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.start();
    }

    @Override
    public final void onRefreshEnd(View headerLayout) {
        CycleLoadingView loadingView = (CycleLoadingView) headerLayout.findViewById(R.id.refresh_loading);
        // INVISIBLE keeps the spinner's space in the header layout.
        loadingView.setVisibility(View.INVISIBLE);
        loadingView.stop();
    }
}
