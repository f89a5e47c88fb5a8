// Stand-in for Baidu's map SDK: the map's control settings.
package com.baidu.mapapi.map;

public class UiSettings {

	private boolean compassEnabled;

	UiSettings() {
	}

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}

	public boolean isCompassEnabled() {
		return compassEnabled;
	}
}
