/*
 * Plays the movie's first trailer through MovieDetailActivity.playTrailer, passing the trailer's
 * path and cover; index 0 means the list needs at least one trailer.
 */
package com.zalrito.aplan.view.activities;

import android.view.View;

import com.zalrito.aplan.model.apimodel.TrailerModel;

final class MovieTrailerFirstClickListener implements View.OnClickListener {
    final MovieDetailActivity activity;

    MovieTrailerFirstClickListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TrailerModel model = activity.activityModel.getTrailers().get(0);
        MovieDetailActivity.playTrailer(activity, model.getTrailerPath(), model.getTrailerCover());
    }
}
