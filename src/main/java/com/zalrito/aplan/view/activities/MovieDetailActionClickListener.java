package com.zalrito.aplan.view.activities;

import android.view.View;

/**
 * Add versus remove is decided inside toggleCollect.
 */
final class MovieDetailActionClickListener implements android.view.View.OnClickListener {
    final MovieDetailActivity activity;

    MovieDetailActionClickListener(MovieDetailActivity moviedetailactivity) {
        activity = moviedetailactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.toggleCollect();
    }
}
