/*
 * Checks the version check when the served newest version is the same as the app's own. The stub
 * data is rewritten so that "2.1.0" reads "2.9.1". The first test starts the logo screen, waits
 * until the check's answer is cached and asserts that no update dialog was started. The second
 * calls the version service directly after external storage has been marked mounted, and expects a
 * normal answer carrying the served version.
 */
package com.zalrito.aplan.view.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.zalrito.aplan.Waits;
import com.zalrito.aplan.config.StoragePaths;
import com.zalrito.aplan.model.appresult.AppService;
import com.zalrito.aplan.model.appresult.AppVersionResult;
import com.zalrito.aplan.view.LogoActivity;

import java.io.File;
import java.time.Duration;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The version check when the stand-in offers nothing newer than the app's 2.9.1. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the start first: AppService keeps its first context
public class SameVersionTest {

	@Test
	public void startWithTheSameVersionOpensNothing() throws Exception {
		SelfUpdateTest.serve("\"2.1.0\"", "\"2.9.1\"");
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(LogoActivity.class).setup();
		// The answer file is written under the app's files folder; its appearing is the only sign
		// used that the check has finished.
		File cached = new File(app.getFilesDir(), StoragePaths.dataStrDir + "/version");
		Waits.waitFor(cached::isFile, 10000); // the check has its answer
		// Two simulated seconds on the main looper let any dialog start posted after the answer
		// happen before the started intents are drained.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Drains every started activity intent; one naming the update dialog fails the test with
		// its class name as the message.
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
			assertTrue(i.getComponent().getClassName(), !i.getComponent().getClassName().equals(UpdateDialogActivity.class.getName()));
		}
	}

	@Test
	public void versionCheckBeforeAnyStoredAddressesAsksTheDefaultOne() throws Exception {
		SelfUpdateTest.serve("\"2.1.0\"", "\"2.9.1\"");
		// a card mounted after the start: the stored addresses stay behind in the app's own folder
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Called on the test thread, so the answer must be normal and must carry exactly the
		// version served.
		AppVersionResult version = AppService.getInstance().getVersion_OL();
		assertTrue(version.getMsg(), version.isNormal());
		assertEquals("2.9.1", version.getVersion());
	}
}
