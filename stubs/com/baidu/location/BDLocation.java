// Stand-in for Baidu's location SDK: a fix, read from the platform's Location.
package com.baidu.location;

import android.location.Location;

public class BDLocation {

	private final Location location;

	BDLocation(Location location) {
		this.location = location;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	public float getRadius() {
		return location.getAccuracy();
	}
}
