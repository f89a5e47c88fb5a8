/*
 * Checks app startup under Robolectric. The application must fill its device fields, write the
 * common-API cache file and schedule the message-check alarm. A back press on the splash must stop
 * it from starting the next screen within its 1.5 s wait.
 */
package com.zalrito.aplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.zalrito.aplan.config.AppConfig;
import com.zalrito.aplan.config.StoragePaths;
import com.zalrito.aplan.model.storage.FileCache;
import com.zalrito.aplan.view.LogoActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void startFillsDeviceInfoWritesCommonApiAndSchedulesMessageCheck() {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof APPApplication);
		// The wall clock must read a real epoch time, not the host's near-zero start.
		assertTrue(System.currentTimeMillis() > 1_600_000_000_000L);

		assertEquals("official", AppConfig.channel);
		assertEquals("2.9.1", AppConfig.appVersion);
		assertFalse(AppConfig.udid.isEmpty());
		// Only the sign's length, eight characters, is checked, not its value.
		assertEquals(8, AppConfig.sign.length());

		// Startup must have written the common-API table as a file named commonapi in the data
		// directory.
		assertTrue(new File(FileCache.getDirPath(StoragePaths.dataStrDir), "commonapi").isFile());

		// Only the next scheduled alarm is inspected; its PendingIntent's saved intent must carry
		// the check-message action.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(
				(AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
		assertNotNull(alarm);
		assertEquals("com.zalrito.aplan.check_message",
				shadowOf(alarm.operation).getSavedIntent().getAction());
	}

	@Test
	public void backDuringTheSplashOpensNoMainScreen() {
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		logo.onBackPressed();
		// Moving the main looper on by 1.5 s would fire the splash timer. After the back press, no
		// activity may be started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertNull(shadowOf(logo).getNextStartedActivity());
	}
}
