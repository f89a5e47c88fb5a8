/*
 * Sends clicks on the map screen's back view to the back method of the owning MapLocationActivity.
 */
package com.zalrito.aplan.view.activities;

import android.view.View;

final class MapBackClickListener implements View.OnClickListener {
    final MapLocationActivity activity;

    MapBackClickListener(MapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.back();
    }
}
