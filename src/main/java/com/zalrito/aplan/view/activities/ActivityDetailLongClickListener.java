/*
 * A long-press listener that consumes every long press by returning true, so the press triggers
 * nothing further.
 */
package com.zalrito.aplan.view.activities;

import android.view.View;

final class ActivityDetailLongClickListener implements View.OnLongClickListener {
    final ActivityDetailActivity activity;

    ActivityDetailLongClickListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
