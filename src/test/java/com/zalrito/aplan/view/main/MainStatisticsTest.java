/*
 * Drives the main screen twice against the stub server and checks the statistics requests the
 * server records. Two openings in a row are expected to give a single start report (u_sub). Each
 * closed screen is expected to give its own stay report (app_stay). The first stay's reported
 * length must equal its end time minus the stored app-open time. The stats helper picks the
 * recorded requests of one kind by their prefix.
 */
package com.zalrito.aplan.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalrito.aplan.Waits;
import com.zalrito.aplan.model.storage.RootSettings;

import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import stubserver.StubServer;

/** The session statistics that the main screen sends: a start (u_sub) and the stay when it ends. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MainStatisticsTest {

	@Test
	public void aStartIsReportedOnceInThreeHoursAndLeavingReportsTheStay() throws Exception {
		StubServer.ensureStarted();
		RootSettings.getInstance(RuntimeEnvironment.getApplication());
		RootSettings.saveCityInfo("北京", "101010100", "北京");
		RootSettings.recordAppOpen(); // as the splash does
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		// Idling for 30 simulated seconds moves Robolectric's clock, so the first screen's stay is
		// at least 30 seconds long, which the last assertion checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		first.pause().stop().destroy();
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy(); // a start within three hours

		// Two stay reports are expected, one for each destroyed screen; the wait polls for up to
		// 20000 ms.
		Waits.waitFor(() -> stats("app_stay?").size() == 2, 20000);
		assertEquals(1, stats("u_sub?").size());
		Matcher stay = Pattern.compile("end_time=(\\d+)&stay_interval=(\\d+)").matcher(stats("app_stay?").get(0));
		assertTrue(stay.find());
		long seconds = Long.parseLong(stay.group(2));
		// Seconds are whole milliseconds divided by 1000. For example, an end_time 30500 ms after
		// the open time gives 30500 / 1000 = 30.
		assertEquals((Long.parseLong(stay.group(1)) - RootSettings.getAppOpenTime()) / 1000, seconds);
		assertTrue(seconds >= 30);
	}

	/**
	 * Keeps, in the server's order, the recorded stat strings that begin with kind. A kind such as
	 * "app_stay?" also matches on the query separator.
	 */
	private static List<String> stats(String kind) {
		return StubServer.stats().stream().filter(s -> s.startsWith(kind)).collect(Collectors.toList());
	}
}
