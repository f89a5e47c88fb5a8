package com.zalrito.aplan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The server stand-in for the screen tests, and waiting on the app's background work. */
public final class StandIn {

	/** Starts the stand-in, waiting while another test JVM on this machine holds its ports. */
	public static void start() throws Exception {
		for (int s = 0; ; s++) {
			try {
				StubServer.ensureStarted();
				return;
			} catch (BindException e) {
				if (s > 600) throw e;
				Thread.sleep(1000);
			}
		}
	}

	/** Runs the main looper (its clock moving on) until done, sleeping at most about ms (the clocks
	 * here are Robolectric's, so the sleeps are counted). */
	public static void waitFor(BooleanSupplier done, long ms) throws InterruptedException {
		for (int waited = 0; !done.getAsBoolean(); waited += 20) {
			assertTrue("timed out", waited < ms);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}
}
