/*
 * Retry button on the fragment's loading view; it reloads the first page and shows the full-page
 * loading view, because noShow is false.
 */
package com.zalrito.aplan.view.main;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final ActivityListFragment fragment;

    RetryClickListener(final ActivityListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View param) {
        this.fragment.loadData(LoadType.isFirstLoad, false);
    }
}
