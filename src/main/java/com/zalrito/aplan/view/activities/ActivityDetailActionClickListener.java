/*
 * Sends clicks on the detail screen's action view to toggleCollect on the owning
 * ActivityDetailActivity.
 */
package com.zalrito.aplan.view.activities;

import android.view.View;

final class ActivityDetailActionClickListener implements View.OnClickListener {
    final ActivityDetailActivity activity;

    ActivityDetailActionClickListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.toggleCollect();
    }
}
