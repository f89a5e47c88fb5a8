/*
 * Opens the path of the activity's second trailer through ActivityDetailActivity.openWebPage; the
 * list is read at index 1, so it must hold at least two trailers.
 */
package com.zalrito.aplan.view.activities;

import android.view.View;

import com.zalrito.aplan.model.apimodel.TrailerModel;

final class ActivityTrailerSecondClickListener implements View.OnClickListener {
    final ActivityDetailActivity activity;

    ActivityTrailerSecondClickListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TrailerModel model = activity.activityModel.getTrailers().get(1);
        ActivityDetailActivity.openWebPage(activity, model.getTrailerPath());
    }
}
