// Stand-in for Baidu's map SDK: makes status changes.
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {

	public static MapStatusUpdate newMapStatus(MapStatus mapStatus) {
		return new MapStatusUpdate(mapStatus);
	}
}
