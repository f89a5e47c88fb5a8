/*
 * Pull-to-refresh callback for ActivityListFragment. When the network is available, it resets the
 * stored update time for this fragment's position to 0 and reloads the first page without the
 * full-page loading view. When it is not, it posts message 2, which shows the net_error toast.
 */
package com.zalrito.aplan.view.main;

import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.util.NetworkUtils;
import com.zalrito.aplan.view.components.simplepulltorefreshlistview.OnRefreshListener;

final class PullRefreshListener implements OnRefreshListener {
    final ActivityListFragment fragment;

    PullRefreshListener(final ActivityListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
            int position = this.fragment.getArguments().getInt("position");

            RootSettings.getInstance(this.fragment.getActivity());
            // The key is the pager position as a string, for example "3" for the fourth category.
            RootSettings.setUpdateActivityTime(0L, String.valueOf(position));
            this.fragment.loadData(LoadType.isFirstLoad, true);
        } else {
            this.fragment.handler.sendEmptyMessage(2);
        }
    }
}
