package com.zalrito.aplan.view.components.selectedimage;

import android.view.View;

/**
 * Opens the folder panel, or closes it when it shows.
 */
final class ToolbarToggleListener implements View.OnClickListener {
    final ShowImageActivity activity;

    ToolbarToggleListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hidePanel();
    }
}
