/*
 * A click handler that only reports an ActivityTel statistics event with no extra data; the
 * handler itself starts nothing else.
 */
package com.zalrito.aplan.view.activities;

import android.view.View;

import com.zalrito.aplan.service.statistics.StatEvent;
import com.zalrito.aplan.service.statistics.StatisticsManager;

final class ActivityTelClickListener implements View.OnClickListener {
    final ActivityDetailActivity activity;

    ActivityTelClickListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        StatisticsManager.getInstance().reportEvent(StatEvent.ActivityTel, null);
    }
}
