// Stand-in for Umeng's analytics SDK (MobclickAgent), a service that can't be had here:
// it keeps the events the app reports so that they can be read, and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

	/** Names of the events reported so far, in order. */
	public static final List<String> events = new ArrayList<String>();

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String event) {
		events.add(event);
	}

	public static void onEvent(Context context, String event, Map<String, String> map) {
		events.add(event);
	}

	/**
	 * Drops map and value; Umeng records both.
	 */
	public static void onEventValue(Context context, String event, Map<String, String> map, int value) {
		events.add(event);
	}
}
