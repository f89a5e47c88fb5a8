package com.zalrito.aplan.view.activities;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog confirm that launches the prepared intent.
 */
final class MovieDetailOpenIntentListener implements android.content.DialogInterface.OnClickListener {
    final MovieDetailActivity activity;
    private final Intent intent;

    MovieDetailOpenIntentListener(MovieDetailActivity moviedetailactivity, Intent intent) {
        activity = moviedetailactivity;
        this.intent = intent;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        activity.startActivity(intent);
        // Applies the activity's own transition right after the launch.
        activity.overridePendingTransition();
    }
}
