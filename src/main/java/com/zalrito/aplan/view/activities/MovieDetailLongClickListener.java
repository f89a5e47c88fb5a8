/*
 * A long-press listener that consumes every long press by returning true, so the press leads to
 * nothing further.
 */
package com.zalrito.aplan.view.activities;

import android.view.View;

final class MovieDetailLongClickListener implements View.OnLongClickListener {
    final MovieDetailActivity activity;

    MovieDetailLongClickListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
