/*
 * Plays the movie's second trailer through MovieDetailActivity.playTrailer, passing the trailer's
 * path and cover; index 1 means the list needs at least two trailers.
 */
package com.zalrito.aplan.view.activities;

import android.view.View;

import com.zalrito.aplan.model.apimodel.TrailerModel;

final class MovieTrailerSecondClickListener implements View.OnClickListener {
    final MovieDetailActivity activity;

    MovieTrailerSecondClickListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TrailerModel model = activity.activityModel.getTrailers().get(1);
        MovieDetailActivity.playTrailer(activity, model.getTrailerPath(), model.getTrailerCover());
    }
}
