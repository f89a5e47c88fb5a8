/*
 * Plays the movie's third trailer through MovieDetailActivity.playTrailer, passing the trailer's
 * path and cover; index 2 means the list needs at least three trailers.
 */
package com.zalrito.aplan.view.activities;

import android.view.View;

import com.zalrito.aplan.model.apimodel.TrailerModel;

final class MovieTrailerThirdClickListener implements View.OnClickListener {
    final MovieDetailActivity activity;

    MovieTrailerThirdClickListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TrailerModel model = activity.activityModel.getTrailers().get(2);
        MovieDetailActivity.playTrailer(activity, model.getTrailerPath(), model.getTrailerCover());
    }
}
