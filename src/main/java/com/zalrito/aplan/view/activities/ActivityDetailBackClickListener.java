package com.zalrito.aplan.view.activities;

import android.view.View;

/**
 * Forwards the click to the activity's back handling.
 */
final class ActivityDetailBackClickListener implements android.view.View.OnClickListener {
    final ActivityDetailActivity activity;

    ActivityDetailBackClickListener(ActivityDetailActivity activitydetailactivity) {
        activity = activitydetailactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.back();
    }
}
