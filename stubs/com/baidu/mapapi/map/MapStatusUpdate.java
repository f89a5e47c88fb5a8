// Stand-in for Baidu's map SDK: a change of the map's status.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

	final MapStatus mapStatus;

	MapStatusUpdate(MapStatus mapStatus) {
		this.mapStatus = mapStatus;
	}
}
