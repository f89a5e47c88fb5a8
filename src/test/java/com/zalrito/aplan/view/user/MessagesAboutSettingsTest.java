/*
 * Covers the user-centre grid cells that open the message page, the about screen and the settings
 * screen. openCell builds the user centre, clicks a grid cell, checks which screen the click
 * starts and builds that screen from the same intent. pageLoadsAndCloses then checks that a web
 * screen loads the rewritten address with the device id, uid and token, hides its loading view
 * once the page has finished, and handles in-page links and the close command. Tests that need uid
 * 10001 in the address log the seed user in first.
 */
package com.zalrito.aplan.view.user;

import static com.zalrito.aplan.view.user.UserScreens.tap;
import static com.zalrito.aplan.view.user.UserScreens.toast;
import static com.zalrito.aplan.view.user.UserScreens.waitFor;
import static com.zalrito.aplan.view.user.UserScreens.waitForStarted;
import static com.zalrito.aplan.view.user.UserScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.config.AppConfig;
import com.zalrito.aplan.config.StoragePaths;
import com.zalrito.aplan.model.storage.FileCache;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.util.UrlHelper;
import com.zalrito.aplan.view.update.UpdateDialogActivity;

import java.io.File;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessagesAboutSettingsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.ensureStarted();
	}

	/** Opens the user centre and taps a grid cell; returns the screen that the cell starts, set up. */
	private static <T extends Activity> T openCell(int position, Class<T> screen) {
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		GridView grid = (GridView) centre.findViewById(R.id.user_center_gridview);
		// The position is also passed as the item id.
		grid.performItemClick(grid.getChildAt(position), position, position);
		Intent intent = shadowOf(centre).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits for the page the screen loads, checks its address and parameters, then plays the page's close link. */
	private static void pageLoadsAndCloses(Activity screen, int webViewId, String apiUrl, View loading) throws Exception {
		WebView web = (WebView) screen.findViewById(webViewId);
		// The page address is loaded after setup, so it is waited for rather than read at once.
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		String url = shadowOf(web).getLastLoadedUrl();
		// The address must be the rewritten API url followed by at least one appended parameter,
		// so the '&' is required right after it.
		assertTrue(url, url.startsWith(UrlHelper.rewriteUrl(apiUrl) + "&"));
		// uid 10001 belongs to the seed user, which is why the callers log in first.
		assertTrue(url, url.contains("&_udid=" + AppConfig.udid) && url.contains("&_uid=10001") && url.contains("&_utoken="));

		WebViewClient client = shadowOf(web).getWebViewClient();
		// Finishing the page is fired by hand. Two seconds of looper time then let the loading
		// view become invisible.
		client.onPageFinished(web, url);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.INVISIBLE, loading.getVisibility());
		// A link to another page of the same address is taken over by the client (true), and the
		// screen stays open.
		assertTrue(client.shouldOverrideUrlLoading(web, apiUrl + "&page=2"));
		assertFalse(screen.isFinishing());
		// The _rtcmd=close command ends the screen.
		client.shouldOverrideUrlLoading(web, apiUrl + "&_rtcmd=close");
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theMessageCellLoadsTheMessagePageForTheUser() throws Exception {
		AccountService.getInstance(RuntimeEnvironment.getApplication()).login("13800138000", "123456");
		// Grid cell 2 opens the message list.
		MessageListActivity messages = openCell(2, MessageListActivity.class);
		pageLoadsAndCloses(messages, R.id.message_list_webview,
				"http://wap.app.example/?model=userMsg&need_login=Y&need_user_info=Y&p=0&size=30", messages.loadingView);
	}

	@Test
	public void aboutShowsTheVersionCopiesContactsAndOpensFeedback() throws Exception {
		AccountService.getInstance(RuntimeEnvironment.getApplication()).login("13800138000", "123456");
		// Grid cell 5 opens the about screen.
		AboutUsActivity about = openCell(5, AboutUsActivity.class);
		assertEquals("版本号：2.9.1", ((TextView) about.findViewById(R.id.about_us_version_name)).getText().toString());
		ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
		// A long press copies the contact to the clipboard and toasts what was copied; the email
		// row does the same.
		about.findViewById(R.id.about_us_weixin).performLongClick();
		assertEquals("appsite_example", clipboard.getText().toString());
		assertEquals("已复制：appsite_example", toast());
		about.findViewById(R.id.about_us_email).performLongClick();
		assertEquals("service@appsite.example", clipboard.getText().toString());

		// The feedback link opens a web screen that follows the same load-and-close rules.
		tap(about, R.id.about_us_suggest);
		Intent intent = shadowOf(about).getNextStartedActivity();
		assertEquals(UserSuggestActivity.class.getName(), intent.getComponent().getClassName());
		UserSuggestActivity suggest = Robolectric.buildActivity(UserSuggestActivity.class, intent).setup().get();
		pageLoadsAndCloses(suggest, R.id.user_agreement_webview, "http://wap.app.example/?model=feedback", suggest.loadingView);
	}

	@Test
	public void checkingForAnUpdateComparesWithTheServersVersion() throws Exception {
		// No login happens here, because the update check does not depend on the user.
		AboutUsActivity about = openCell(5, AboutUsActivity.class);
		TextView check = (TextView) about.findViewById(R.id.about_us_checkupdate);
		tap(about, R.id.about_us_checkupdate);
		// While the check runs, the label changes, and it goes back once the result arrives. When
		// the version is current, the check only toasts.
		assertEquals("正在检查更新…", check.getText().toString());
		waitForToast("已是最新版本");
		assertEquals("检查更新", check.getText().toString());
		assertEquals(null, shadowOf(about).getNextStartedActivity());

		String version = AppConfig.appVersion;
		// With a lower local version, the check starts the update dialog with the server's
		// version.
		AppConfig.appVersion = "2.0.5"; // older than the stand-in's 2.1.0
		try {
			tap(about, R.id.about_us_checkupdate);
			Intent dialog = waitForStarted(about);
			assertEquals(UpdateDialogActivity.class.getName(), dialog.getComponent().getClassName());
			assertEquals("2.1.0", dialog.getStringExtra("VERSION"));
			assertTrue(check.isEnabled());
		} finally {
			// Restores the static version, so later tests compare against the real one.
			AppConfig.appVersion = version;
		}
	}

	@Test
	public void settingsSwitchTheTestServerAndClearTheCache() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Setting the debuggable flag makes the test-server option work. The first rewrite shows
		// that debug mode is on at the start, so the first click turns it off and the second turns
		// it back on.
		app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		SettingActivity settings = openCell(6, SettingActivity.class);
		View testServer = settings.findViewById(R.id.setting_test_environment);
		String api = "http://api.app.example/?c=order_list";
		assertEquals(UrlHelper.DEBUG_PREFIX + "api.app.example/?c=order_list", UrlHelper.rewriteUrl(api));
		testServer.performClick();
		assertFalse(RootSettings.isDebugMode());
		assertEquals(api, UrlHelper.rewriteUrl(api));
		testServer.performClick();
		assertEquals(UrlHelper.DEBUG_PREFIX + "api.app.example/?c=order_list", UrlHelper.rewriteUrl(api));

		// A database, the shared prefs and the cached API file are all made sure to exist first,
		// so the clear has something to remove in each place.
		app.openOrCreateDatabase("kept.db", 0, null).close();
		File data = new File(app.getApplicationInfo().dataDir);
		assertTrue(new File(data, "databases").list().length > 0);
		assertTrue(new File(data, "shared_prefs").list().length > 0);
		File commonApi = new File(FileCache.getDirPath(StoragePaths.dataStrDir), "commonapi");
		assertTrue(commonApi.isFile());
		tap(settings, R.id.setting_clear_cache);
		// Clearing the cache ends by killing the process, which Robolectric records instead of
		// doing; after that, all three locations are empty.
		waitFor(() -> ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertEquals(0, new File(data, "databases").list().length);
		assertEquals(0, new File(data, "shared_prefs").list().length);
		assertFalse(commonApi.exists());
	}
}
