package com.zalrito.aplan;

import android.os.SystemClock;

import java.time.Instant;

/**
 * The app under Robolectric: the host's clock starts near 0 ms, so it is first set to the real
 * time, as a phone's would be, before the app starts.
 */
public class HostClockApplication extends APPApplication {

	@Override
	public void onCreate() {
		// This must come before super.onCreate, so the app's startup code already reads the real
		// time.
		SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
		super.onCreate();
	}
}
