/*
 * A Runnable that adds the shown movie, identified by its pk, to the collection through the
 * AppService singleton.
 */
package com.zalrito.aplan.view.activities;

import com.zalrito.aplan.model.appresult.AppService;

final class MovieDetailCollectRunnable implements Runnable {
    final MovieDetailActivity activity;

    MovieDetailCollectRunnable(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The returned service result is ignored, so the screen is not told whether the add
        // succeeded.
        AppService.getInstance().addCollect(activity.activityModel.getPk());
    }
}
