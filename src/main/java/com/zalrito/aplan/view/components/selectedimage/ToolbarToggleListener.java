package com.zalrito.aplan.view.components.selectedimage;

import android.view.View;

/**
 * Closes the folder panel whatever its current state.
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
