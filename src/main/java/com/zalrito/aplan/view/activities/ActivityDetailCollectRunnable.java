/*
 * A Runnable that adds the shown activity, identified by its pk, to the collection through the
 * AppService singleton.
 */
package com.zalrito.aplan.view.activities;

import com.zalrito.aplan.model.appresult.AppService;

final class ActivityDetailCollectRunnable implements Runnable {
    final ActivityDetailActivity activity;

    ActivityDetailCollectRunnable(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The service result is discarded, so nothing is reported back to the screen.
        AppService.getInstance().addCollect(activity.activityModel.getPk());
    }
}
