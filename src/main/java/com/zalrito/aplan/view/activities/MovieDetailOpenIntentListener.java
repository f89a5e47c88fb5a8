/*
 * A dialog button listener that starts the intent given at construction and then applies the movie
 * detail activity's transition.
 */
package com.zalrito.aplan.view.activities;

import android.content.DialogInterface;
import android.content.Intent;

final class MovieDetailOpenIntentListener implements DialogInterface.OnClickListener {
    final MovieDetailActivity activity;
    private final Intent intent;

    MovieDetailOpenIntentListener(MovieDetailActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(intent);
        // Called after startActivity, using MovieDetailActivity's own no-argument
        // overridePendingTransition.
        activity.overridePendingTransition();
    }
}
