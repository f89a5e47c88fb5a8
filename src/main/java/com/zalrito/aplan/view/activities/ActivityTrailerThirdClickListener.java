/*
 * Opens the path of the activity's third trailer through ActivityDetailActivity.openWebPage; the
 * list is read at index 2, so it must hold at least three trailers.
 */
package com.zalrito.aplan.view.activities;

import android.view.View;

import com.zalrito.aplan.model.apimodel.TrailerModel;

final class ActivityTrailerThirdClickListener implements View.OnClickListener {
    final ActivityDetailActivity activity;

    ActivityTrailerThirdClickListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TrailerModel model = activity.activityModel.getTrailers().get(2);
        ActivityDetailActivity.openWebPage(activity, model.getTrailerPath());
    }
}
