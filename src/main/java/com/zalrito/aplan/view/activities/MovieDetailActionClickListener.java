/*
 * Sends clicks on the movie detail screen's action view to toggleCollect on the owning
 * MovieDetailActivity.
 */
package com.zalrito.aplan.view.activities;

import android.view.View;

final class MovieDetailActionClickListener implements View.OnClickListener {
    final MovieDetailActivity activity;

    MovieDetailActionClickListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.toggleCollect();
    }
}
