/*
 * Sends clicks on the movie detail back view to the back method of the owning MovieDetailActivity.
 */
package com.zalrito.aplan.view.activities;

import android.view.View;

final class MovieDetailBackClickListener implements View.OnClickListener {
    final MovieDetailActivity activity;

    MovieDetailBackClickListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.back();
    }
}
