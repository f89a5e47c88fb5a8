/*
 * Opens the camera through the activity whenever the button is clicked, with no other checks.
 */
package com.zalrito.aplan.view.components.selectedimage;

import android.view.View;

final class ShowImageButtonListener implements View.OnClickListener {
    final ShowImageActivity activity;

    ShowImageButtonListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openCamera();
    }
}
