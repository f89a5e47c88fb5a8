// Stand-in for Baidu's map SDK: what an overlay on the map is made from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
