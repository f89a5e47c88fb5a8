/*
 * Receives a location fix, stops the LocationClient so updates end with this fix, and saves the
 * fix's latitude and longitude through RootSettings.
 */
package com.zalrito.aplan.view.main;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.zalrito.aplan.model.storage.RootSettings;

final class LocationReceiver implements BDLocationListener {
    final MainActivity activity;
    /**
     * The same client that delivers the fix, held so this callback can stop it.
     */
    private final LocationClient locationClient;

    LocationReceiver(MainActivity activity, LocationClient locationClient) {
        super();
        this.activity = activity;
        this.locationClient = locationClient;
    }

    @Override
    public final void onReceiveLocation(final BDLocation location) {
        this.locationClient.stop();
        RootSettings.saveLocation(location.getLatitude(), location.getLongitude());
    }
}
