/*
 * Handles taps on the map info window by showing a map chooser, or by showing a toast when no
 * location is known.
 */
package com.zalrito.aplan.view.activities;

import com.baidu.mapapi.map.InfoWindow;
import com.zalrito.aplan.R;

final class MapInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
    final MapLocationActivity activity;

    MapInfoWindowClickListener(MapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInfoWindowClick() {
        // A coordinate of exactly 0.0 counts as no location, so for example latitude 0.0 with
        // longitude 116.4 still shows the toast.
        if (activity.latitude == 0.0D || activity.longitude == 0.0D) {
            activity.showToast(R.string.map_jump_map_mylocation_empty);
        } else {
            activity.showMapChooser();
        }
    }
}
