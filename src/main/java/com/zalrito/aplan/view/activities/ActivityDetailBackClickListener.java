/*
 * Sends clicks on the detail screen's back view to the back method of the owning
 * ActivityDetailActivity.
 */
package com.zalrito.aplan.view.activities;

import android.view.View;

final class ActivityDetailBackClickListener implements View.OnClickListener {
    final ActivityDetailActivity activity;

    ActivityDetailBackClickListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.back();
    }
}
