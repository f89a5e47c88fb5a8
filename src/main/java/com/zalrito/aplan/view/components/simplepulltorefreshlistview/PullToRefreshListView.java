/*
 * RefreshableListView that runs init() and then installs a LoadingViewUpdater, so the header's
 * spinner follows pull and refresh state.
 */
package com.zalrito.aplan.view.components.simplepulltorefreshlistview;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshListView extends RefreshableListView {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setPullStateListener(new LoadingViewUpdater(this));
    }
}
