/*
 * Closes the preview through the normal back path, clearing skipSync first so the back handling
 * sees it as false.
 */
package com.zalrito.aplan.view.components.selectedimage;

import android.view.View;

final class PreviewCloseListener implements View.OnClickListener {
    final PreviewActivity activity;

    PreviewCloseListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.skipSync = false;
        activity.onBackPressed();
    }
}
