package com.zalrito.aplan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waiting on the app's background work in the screen tests. */
public final class Waits {

	/** Runs the main looper (its clock moving on) until done, sleeping at most about ms (the clocks
	 * here are Robolectric's, so the sleeps are counted). */
	public static void waitFor(BooleanSupplier done, long ms) throws InterruptedException {
		// Only the 20 ms sleeps count toward ms, while each round also moves the looper's clock by
		// 50 ms. With ms = 30000 that is at most 1500 rounds, and the looper is advanced by up to
		// 75000 ms.
		for (int waited = 0; !done.getAsBoolean(); waited += 20) {
			assertTrue("timed out", waited < ms);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}
}
