/*
 * Opens the path of the activity's first trailer through ActivityDetailActivity.openWebPage; the
 * list is read at index 0, so it must hold at least one trailer.
 */
package com.zalrito.aplan.view.activities;

import android.view.View;

import com.zalrito.aplan.model.apimodel.TrailerModel;

final class ActivityTrailerFirstClickListener implements View.OnClickListener {
    final ActivityDetailActivity activity;

    ActivityTrailerFirstClickListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TrailerModel model = activity.activityModel.getTrailers().get(0);
        ActivityDetailActivity.openWebPage(activity, model.getTrailerPath());
    }
}
