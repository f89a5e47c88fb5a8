// Stand-in for Baidu's map SDK (a renderer that can't be had here): the SDK set-up, which has
// nothing to load in the stand-in.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
