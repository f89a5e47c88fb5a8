// Stand-in for Umeng's analytics SDK configuration: keeps the channel the app sets.
package com.umeng.analytics;

public class AnalyticsConfig {

	public static String channel;

	public static void setChannel(String channel) {
		AnalyticsConfig.channel = channel;
	}
}
