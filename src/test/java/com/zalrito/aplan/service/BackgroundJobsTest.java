/*
 * Robolectric tests for work that runs with no screen up: a broadcast that checks for new
 * messages, the statistic sent when a list's next page loads, and the default uncaught-exception
 * handler that writes a crash file and ends the process. Each test starts its work and then polls.
 * It idles the main looper between polls so callbacks posted back to it can run, until the
 * settings, the stub server's recorded stats or the crash file show the result.
 */
package com.zalrito.aplan.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zalrito.aplan.config.StoragePaths;
import com.zalrito.aplan.model.appresult.AppService;
import com.zalrito.aplan.model.storage.FileCache;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.view.user.AccountService;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowProcess;

import stubserver.StubServer;

/** The jobs that run without a screen: message check, statistics, crash log. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// The stub server is shared and started once per class; its stats list keeps growing
		// across tests, so assertions search it rather than compare it whole.
		StubServer.ensureStarted();
	}

	/**
	 * Polls up to 300 times with 50 ms sleeps, about 15 seconds, and idles the main looper each
	 * round. If the condition still fails after that, the final assertion fails with "timed out".
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	@Test
	public void messageAlarmChecksForALoggedInUserOnly() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The settings instance is created here, before the static hasNewMsg getter is read.
		RootSettings.getInstance(app);
		app.sendBroadcast(new Intent("com.zalrito.aplan.check_message"));
		// No change is expected while logged out, so there is nothing to poll for: a fixed
		// one-second wait, then an idle, gives the check time to run.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(RootSettings.hasNewMsg());

		// After a login with the stub server's account, the same broadcast must set the
		// new-message flag.
		assertTrue(AccountService.getInstance(app).login("13800138000", "123456").isNormal());
		app.sendBroadcast(new Intent("com.zalrito.aplan.check_message"));
		waitFor(RootSettings::hasNewMsg);
	}

	@Test
	public void nextPageLoadIsReported() throws Exception {
		// The URL asks for page 2, so the server should record a load_next_batch stat with page=2.
		AppService.getInstance().getActivityList("1", "http://api.app.example/?c=activity_list&cate_id=1&p=2", "1");
		waitFor(() -> StubServer.stats().stream().anyMatch(s -> s.startsWith("load_next_batch?") && s.contains("page=2")));
	}

	/** Turns the handler's System.exit into an exception (not instrumented: it runs inside checks). */
	@DoNotInstrument
	static final class NoExit extends SecurityManager {
		/**
		 * Left empty so every other check passes, including the setSecurityManager(null) call that
		 * removes this manager afterwards.
		 */
		@Override
		public void checkPermission(java.security.Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}
	}

	@Test
	public void crashIsLoggedBeforeTheProcessEnds() throws Exception {
		RuntimeEnvironment.getApplication();
		// The thread sets no handler of its own, so its exception goes to the default
		// uncaught-exception handler.
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		// The manager is installed only while the crashing thread runs. The finally block removes
		// it even when join fails, so later tests run without it.
		System.setSecurityManager(new NoExit());
		try {
			crashing.start();
			crashing.join();
		} finally {
			System.setSecurityManager(null);
		}
		// The handler writes its report to a file named HappyTime-crash-error inside the error
		// directory.
		String log = new String(Files.readAllBytes(
				new File(FileCache.getDirPath(StoragePaths.errorDir), "HappyTime-crash-error").toPath()), "UTF-8");
		assertTrue(log, log.contains("IllegalStateException: boom"));
		// ShadowProcess records the kill, so the handler's attempt to end its own process can be
		// checked here.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
