/*
 * Runs the self-update flow against the stub server, started once for the class with a version
 * file that offers 3.0.0. Started activity intents are collected into one list, and waitForStart
 * polls that list. openDialog runs the About-style check and builds the dialog from the intent it
 * started. download taps yes with storage mounted and steps the main looper until the progress
 * notification exists. The tests cover the dialog on start, the download and install, cancelling,
 * missing storage, the market buttons and overlapping downloads.
 */
package com.zalrito.aplan.view.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.Waits;
import com.zalrito.aplan.model.storage.BoxPreferences;
import com.zalrito.aplan.view.LogoActivity;
import com.zalrito.aplan.view.main.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The self-update with the server stand-in offering 3.0.0 (the app is 2.9.1). */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// The quotes are part of both strings, so only a quoted JSON value is matched and not a
		// bare digit run.
		serve("\"2.1.0\"", "\"3.0.0\"");
	}

	/** Runs the stand-in on a copy of its data whose version.json has from replaced by to. */
	static void serve(String from, String to) throws Exception {
		// Copies every file of the stub data folder into a fresh temporary folder, so the rewrite
		// never changes the data kept with the tests.
		Path data = Files.createTempDirectory("stubdata");
		for (File f : new File("stubs/stubserver/data").listFiles()) {
			Files.copy(f.toPath(), data.resolve(f.getName()));
		}
		Path version = data.resolve("version.json");
		String json = new String(Files.readAllBytes(version), StandardCharsets.UTF_8);
		// replaceFirst reads from as a regular expression: the dots in "2.1.0" match any
		// character. Only the first match in the file is replaced.
		Files.write(version, json.replaceFirst(from, to).getBytes(StandardCharsets.UTF_8));
		// The copy's location is put in the aplan.stub.data system property before the server is
		// started.
		System.setProperty("aplan.stub.data", data.toString());
		StubServer.ensureStarted();
	}

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Kept across calls because getNextStartedActivity removes each intent it returns; a lookup
	 * would otherwise miss intents drained by an earlier lookup.
	 */
	private final List<Intent> started = new ArrayList<Intent>();

	/** The activities started so far, kept in order. */
	private List<Intent> started() {
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) started.add(i);
		return started;
	}

	/**
	 * Polls for up to 10000 ms, then looks once more so the matching intent itself is returned.
	 */
	private Intent waitForStart(Class<?> type) throws InterruptedException {
		Waits.waitFor(() -> find(type) != null, 10000);
		return find(type);
	}

	/**
	 * Returns the first collected intent whose component class name is the type's name. Intents
	 * without a component, such as the install view intent, are skipped.
	 */
	private Intent find(Class<?> type) {
		for (Intent i : started()) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
		}
		return null;
	}

	/** The check the About screen runs, which opens the dialog at once. */
	private UpdateDialogActivity openDialog() throws InterruptedException {
		// The dialog is built from the very intent the check started, so it gets the offered
		// version and download URL as extras.
		new CheckAppVersionTask(app, true).execute();
		Intent intent = waitForStart(UpdateDialogActivity.class);
		return Robolectric.buildActivity(UpdateDialogActivity.class, intent).setup().get();
	}

	private Notification progress() {
		// Robolectric returns null until a notification with this id is posted, and again after it
		// is cancelled.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2278464);
	}

	/** Yes with storage mounted; the main looper is run one task at a time until the progress shows. */
	private Notification download() throws InterruptedException {
		UpdateDialogActivity dialog = openDialog();
		// Storage is mounted only after the dialog is open and before yes is tapped;
		// withoutExternalStorageYesOnlySaysSo makes the same tap without it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		dialog.findViewById(R.id.update_dialog_updateyes).performClick();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// waited grows by 10 on every pass, also when a task ran, so the 10000 limit counts passes
		// and not true milliseconds. Running just one task per pass stops at the first moment the
		// notification exists, before later tasks can remove it.
		for (int waited = 0; progress() == null; waited += 10) {
			assertTrue("no progress", waited < 10000);
			// When the looper is idle, the short sleep gives the background download time to post
			// more work.
			if (main.isIdle()) Thread.sleep(10);
			else main.runOneTask();
		}
		return progress();
	}

	@Test
	public void startOpensTheUpdateDialogOnce() throws Exception {
		Robolectric.buildActivity(LogoActivity.class).setup();
		Intent dialog = waitForStart(UpdateDialogActivity.class);
		// The dialog's extras carry the served version and download address.
		assertEquals("3.0.0", dialog.getStringExtra("VERSION"));
		assertEquals("http://api.app.example/download/aplan.apk", dialog.getStringExtra("DOWNLOAD_URL"));

		// Cleared so that the second start's lookups cannot match the first start's dialog intent.
		started.clear();
		Robolectric.buildActivity(LogoActivity.class).setup();
		waitForStart(MainActivity.class); // the check is under way (within 2 h: from the cache)
		// The half-second sleep and two simulated seconds let the background check post anything
		// it would start before the assertion runs.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(find(UpdateDialogActivity.class));
	}

	@Test
	public void yesDownloadsTheApkWithProgressThenInstallsIt() throws Exception {
		Notification progress = download();
		// The notification's remote views are inflated against the app to reach the bar. Its
		// maximum, 48 * 1024 = 49152, matches the length of the downloaded file checked below.
		ProgressBar bar = (ProgressBar) progress.contentView.apply(app, null).findViewById(R.id.progress);
		assertEquals(48 * 1024, bar.getMax());
		assertEquals("3.0.0正在下载新版本", progress.tickerText);

		// The install is an ACTION_VIEW intent with the package-archive type. By then the progress
		// notification must have been removed.
		Waits.waitFor(() -> install() != null, 10000);
		assertEquals("application/vnd.android.package-archive", install().getType());
		assertEquals(48 * 1024, new File(install().getData().getPath()).length());
		assertNull(progress());
	}

	/**
	 * Returns the first collected intent whose action is ACTION_VIEW, or null when there is none
	 * yet.
	 */
	private Intent install() {
		for (Intent i : started()) {
			if (Intent.ACTION_VIEW.equals(i.getAction())) return i;
		}
		return null;
	}

	/** (The stand-in's apk comes at once, so the stop shows on the task and the notification.) */
	@Test
	public void tappingTheProgressAsksThenStopsTheDownload() throws Exception {
		// Sending the notification's content intent must start the cancel-confirmation screen.
		download().contentIntent.send();
		Intent ask = waitForStart(CancelUpdateDialogActivity.class);
		CancelUpdateDialogActivity cancel = Robolectric.buildActivity(CancelUpdateDialogActivity.class, ask).setup().get();
		assertEquals("确定取消下载新版本吗？", ((TextView) cancel.findViewById(R.id.update_dialog_content_text)).getText().toString());

		// Taken before the tap, so the assertions below look at the same task object the tap
		// should stop.
		FileDownloadTask task = DownloadNewVersionTask.getInstance().task;
		cancel.findViewById(R.id.update_dialog_updateyes).performClick();
		assertFalse(task.start);
		assertNull(progress());
		assertTrue(cancel.isFinishing());
	}

	@Test
	public void withoutExternalStorageYesOnlySaysSo() throws Exception {
		UpdateDialogActivity dialog = openDialog();
		// Kept so that assertSame can show the tap created no new download task.
		DownloadNewVersionTask before = DownloadNewVersionTask.getInstance();
		dialog.findViewById(R.id.update_dialog_updateyes).performClick();
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
		assertEquals("存储空间不可用", toast.getText().toString());
		assertSame(before, DownloadNewVersionTask.getInstance());
	}

	/** A market marked special with no package named (ComponentName absent) is not taken as installed. */
	@Test
	public void specialMarketWithoutPackageOffersTheMarketDownload() {
		// BoxPreferences is bound to the app before its static save is used.
		BoxPreferences.getInstance(app);
		BoxPreferences.saveBoolean(UpdateDefine.UPDATEFLAG, true);
		Intent intent = new Intent(app, UpdateDialogActivity.class)
				.putExtra(UpdateDefine.UPDATE_IS_SPECAIL_MARTKET, "Y")
				.putExtra(UpdateDefine.UPDATE_MARKETURI_KEY, "market://details?id=com.zalrito.aplan")
				.putExtra(UpdateDefine.UPDATE_MARKETDOWNLOADDIALOG_TITLE, "应用市场更新");
		UpdateDialogActivity dialog = Robolectric.buildActivity(UpdateDialogActivity.class, intent).setup().get();
		// With the special-market extra "Y" and no component name, the middle button must show an
		// alert titled from the title extra.
		dialog.findViewById(R.id.update_dialog_updatemiddle).performClick();
		assertEquals("应用市场更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	/** A package named but no market URI, no special market: the middle button says the market can't be opened. */
	@Test
	public void middleButtonWithoutMarketUriSaysSo() {
		BoxPreferences.getInstance(app);
		BoxPreferences.saveBoolean(UpdateDefine.UPDATEFLAG, true);
		// Only a component name is given, so there is neither a market URI nor a special-market
		// extra.
		Intent intent = new Intent(app, UpdateDialogActivity.class).putExtra(UpdateDefine.UPDATE_COMPONENTNAME_KEY, "com.example.market");
		UpdateDialogActivity dialog = Robolectric.buildActivity(UpdateDialogActivity.class, intent).setup().get();
		dialog.findViewById(R.id.update_dialog_updatemiddle).performClick();
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
		assertEquals("无法打开应用市场", toast.getText().toString());
	}

	/** A second download generated while the first is under way: the first one stops and does not install. */
	@Test
	public void aNewDownloadStopsTheOneUnderWay() throws Exception {
		List<Runnable> held = new ArrayList<Runnable>();
		// The first download's background work is held in the list instead of run; resetting the
		// executor to null lets the second genInstance use the normal one.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		DownloadNewVersionTask.genInstance("3.0.0", "ZAKER_V3.0.0", "http://api.app.example/download/aplan.apk", app).startDownload();
		ShadowPausedAsyncTask.overrideExecutor(null);
		// Replaces the instance while the first download's work is still held. The held runnable
		// then runs on its own thread, at most 10 s, and after the looper idles no install may
		// have been started.
		DownloadNewVersionTask.genInstance("3.0.0", "ZAKER_V3.0.0", "http://api.app.example/download/aplan.apk", app);
		Thread first = new Thread(held.get(0));
		first.start();
		first.join(10000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(install());
	}

	/** About's check while a download is under way reports it (that branch was unreachable). */
	@Test
	public void aboutCheckDuringADownloadSaysDownloading() throws Exception {
		// The executor drops the runnable, so the download never runs and stays under way for the
		// check below.
		ShadowPausedAsyncTask.overrideExecutor(r -> { }); // the download stays under way
		DownloadNewVersionTask.genInstance("3.0.0", "ZAKER_V3.0.0", "http://api.app.example/download/aplan.apk", app).startDownload();
		ShadowPausedAsyncTask.overrideExecutor(null);

		// A one-element array lets the anonymous listener hand back the state it gets; -1 means no
		// answer yet.
		int[] state = {-1};
		CheckAppVersionTask check = new CheckAppVersionTask(app, true);
		check.setCheckListener(new CheckAppVersionTask.ICheckVersionListener() {
			public void onCheckEnd(int s) { state[0] = s; }
			public void onCheckStart() { }
		});
		check.execute();
		Waits.waitFor(() -> state[0] != -1, 10000);
		assertEquals(CheckAppVersionTask.Downloading, state[0]);
	}
}
