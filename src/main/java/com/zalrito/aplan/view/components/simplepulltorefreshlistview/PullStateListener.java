/*
 * Callbacks for when a pull starts, a refresh starts and a refresh ends, each given the header
 * layout to update.
 */
package com.zalrito.aplan.view.components.simplepulltorefreshlistview;

import android.view.View;

public interface PullStateListener {

    public abstract void onPullBegin(View headerLayout);

    public abstract void onRefreshBegin(View headerLayout);

    public abstract void onRefreshEnd(View headerLayout);
}
