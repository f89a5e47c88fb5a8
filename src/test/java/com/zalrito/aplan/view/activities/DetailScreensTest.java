/*
 * Robolectric tests of the activity and movie detail screens and the trailer player, run against
 * the stub server. Rows come from AppService's list call and are opened the way a list click opens
 * them, with the model in an "activity_model" extra. login sets the account and clears locally
 * stored favourites, and await polls with the main looper idled so network callbacks land. The
 * tests check what the screens show, favourite toggles in both the local comma-separated setting
 * and the server list, the login redirect for logged-out users, the scroll-driven reserve button,
 * and the player's lifecycle, including a source that fails.
 */
package com.zalrito.aplan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.ActivityModel;
import com.zalrito.aplan.model.appresult.AppService;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.view.components.mediaplayer.MediaPlayActivity;
import com.zalrito.aplan.view.user.AccountService;
import com.zalrito.aplan.view.user.LoginActivity;
import com.nineoldandroids.animation.ValueAnimator;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The detail screens, opened as the main list opens them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.ensureStarted();
	}

	/**
	 * Runs before every test, because leftover animations from a previous test would stop the
	 * reserve button's slide from stepping.
	 */
	@Before
	public void dropStaleAnimations() {
		// nineoldandroids keeps its running animations per thread, and Robolectric drops the frame
		// message that drove them when a test ends: left over, they stop new ones from stepping.
		ValueAnimator.clearAllAnimations();
	}

	/** A row of the category list, as the stand-in serves it. */
	private static ActivityModel row(String cateId, String pk) {
		// The settings instance is created before AppService is used.
		RootSettings.getInstance(RuntimeEnvironment.getApplication());
		// The list is fetched on the test thread and returned directly. The row with the given pk
		// is chosen; if none matches, an AssertionError names the pk.
		for (ActivityModel a : AppService.getInstance().getActivityList(null,
				"http://api.app.example/?c=activity_list&cate_id=" + cateId, null).getActivities()) {
			if (pk.equals(a.getPk())) return a;
		}
		throw new AssertionError("no row " + pk);
	}

	/** Opens the screen the way ActivityItemClickListener does. */
	private static <T extends Activity> ActivityController<T> open(Class<T> screen, ActivityModel model) {
		// Recorded before the screen opens, as a list click does.
		RootSettings.recordOpenActivity();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		Bundle bundle = new Bundle();
		bundle.putParcelable("activity_model", model);
		intent.putExtras(bundle);
		// setup runs create, start and resume on the screen.
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** Logs the stand-in's user in or out, with no stored favourites. */
	private static void login(boolean in) {
		AccountService account = AccountService.getInstance(RuntimeEnvironment.getApplication());
		if (in) assertTrue(account.login("13800138000", "123456").isNormal());
		else account.logout();
		// Favourites are reset to empty whether logging in or out, so each test starts with no ids
		// stored locally.
		RootSettings.setCollectedActivity("");
	}

	/**
	 * Polls until done is true, idling the main looper and sleeping 20 ms between calls. If 10
	 * seconds pass first, the assertion fails with "timed out".
	 */
	private static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private static String lastToastText() {
		Toast t = ShadowToast.getLatestToast();
		// Returns null when no toast has been shown; otherwise the text of the custom toast view.
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
	}

	private static List<String> serverFavourites() {
		List<String> pks = new ArrayList<String>();
		// Asks the server for the logged-in user's favourites and keeps only the pks.
		for (ActivityModel a : AppService.getInstance().getCollectList(null).getActivities()) pks.add(a.getPk());
		return pks;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheRowAndReportsTheReadOnClose() throws Exception {
		ActivityController<ActivityDetailActivity> c = open(ActivityDetailActivity.class, row("1", "1001"));
		ActivityDetailActivity a = c.get();
		assertEquals("周末草莓音乐节", text(a, R.id.activity_detail_title));
		assertEquals("6月6日 13:00", text(a, R.id.activity_detail_time));
		assertEquals("¥180起", text(a, R.id.activity_detail_price));
		assertEquals("通州区运河文化广场", text(a, R.id.activity_detail_address));
		assertEquals("010-59889988", text(a, R.id.activity_detail_tel));
		assertEquals("立即预订", text(a, R.id.activity_reserve_button));

		// the top image: sized by the media's 640x360 and loaded from the stand-in
		ImageView top = (ImageView) a.findViewById(R.id.activity_detail_top_image_0);
		// The height follows the media's 360/640 ratio, with a delta of 1 for integer division.
		// For example, a width of 1080 gives 1080*360/640 = 607.
		assertEquals(top.getLayoutParams().width * 360 / 640, top.getLayoutParams().height, 1);
		// The image loads asynchronously, so the test waits for a drawable rather than checking at
		// once.
		await(() -> top.getDrawable() != null);

		// the asset page gets the content and its image once it has loaded
		ShadowWebView web = shadowOf((android.webkit.WebView) a.findViewById(R.id.activity_detail_content));
		assertEquals("file:///android_asset/html/activity_detail.html", web.getLastLoadedUrl());
		// The shadow WebView renders no page, so onPageFinished is called by hand. The screen then
		// loads a javascript: URL that inserts the first media image at index 0.
		web.getWebViewClient().onPageFinished(a.contentWebView, web.getLastLoadedUrl());
		assertEquals("javascript:insertImageSrc('http://img.app.example/640x400/e57373.png',0)", web.getLastLoadedUrl());
		// Moves the looper's clock forward one second so delayed work on the loading overlay runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.INVISIBLE, a.loadingView.getVisibility());

		// Closing the screen is what sends the read stat with the row's pk.
		c.pause().stop().destroy();
		await(() -> StubServer.stats().stream().anyMatch(s -> s.startsWith("read?") && s.contains("pk=1001")));

		// without content no page loads, and the overlay goes all the same
		ActivityModel bare = new ActivityModel();
		// A model with empty content checks that the overlay is hidden even when no page loads.
		bare.fillWithJSONObject(new JSONObject("{\"pk\":\"9\",\"title\":\"无内容\",\"content\":\"\"}"));
		ActivityDetailActivity empty = open(ActivityDetailActivity.class, bare).get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.INVISIBLE, empty.loadingView.getVisibility());
	}

	@Test
	public void favouriteTogglesReachTheServerAndKeepOtherIds() throws Exception {
		login(true);
		// an id that 1002 is a prefix of stays untouched when 1002 is removed
		RootSettings.setCollectedActivity("10021");
		ActivityDetailActivity a = open(ActivityDetailActivity.class, row("1", "1002")).get();
		View like = a.findViewById(R.id.header_middle_image);

		// The button stays disabled while the request runs, so waiting for it to be enabled again
		// waits for the server's answer.
		like.performClick();
		await(() -> like.isEnabled());
		assertEquals("收藏成功", lastToastText());
		// The new id is appended after a comma.
		assertEquals("10021,1002", RootSettings.getCollectedActivity());
		assertTrue(serverFavourites().contains("1002"));

		like.performClick();
		await(() -> like.isEnabled());
		assertEquals("已取消收藏", lastToastText());
		// Removal drops only the exact id 1002 and leaves 10021.
		assertEquals("10021", RootSettings.getCollectedActivity());
		assertFalse(serverFavourites().contains("1002"));
	}

	@Test
	public void movieFavouritePassesABarePk() throws Exception {
		login(true);
		MovieDetailActivity a = open(MovieDetailActivity.class, row("2", "2002")).get();
		View like = a.findViewById(R.id.header_middle_image);
		like.performClick();
		await(() -> like.isEnabled());
		assertEquals("收藏成功", lastToastText());
		// The movie screen stores the plain pk, with nothing added to it.
		assertEquals("2002", RootSettings.getCollectedActivity());
		assertTrue(serverFavourites().contains("2002"));
	}

	@Test
	public void loggedOutFavouriteGoesToLoginAndComesBack() throws Exception {
		login(false);
		ActivityDetailActivity a = open(ActivityDetailActivity.class, row("3", "3001")).get();
		a.findViewById(R.id.header_middle_image).performClick();

		// A logged-out tap starts LoginActivity for a result, with login_type "collect".
		ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals("collect", login.intent.getStringExtra("login_type"));
		assertEquals(4352, login.requestCode);

		// The user is logged in before the result arrives, so the screen can complete the
		// favourite.
		login(true);
		// receiveResult finds the request from the intent that was started; 4352 here is the
		// result code handed back.
		shadowOf(a).receiveResult(login.intent, 4352, new Intent());
		// The favourite is stored after the result, without a second tap.
		await(() -> "3001".equals(RootSettings.getCollectedActivity()));
		assertTrue(serverFavourites().contains("3001"));
	}

	@Test
	public void movieDetailSlidesInTheReserveButtonAndATrailerPlaysInThePlayer() throws Exception {
		MovieDetailActivity a = open(MovieDetailActivity.class, row("2", "2001")).get();
		assertEquals("主演：克里斯·帕拉特 / 布莱丝·达拉斯·霍华德", text(a, R.id.activity_detail_actor));
		assertEquals("8.4", text(a, R.id.activity_detail_score_text));
		// The score of 8.4 out of 10 is shown as 4.2 stars, with a tolerance of 0.05.
		assertEquals(4.2f, ((RatingBar) a.findViewById(R.id.activity_detail_score_ratingbar)).getRating(), 0.05f);

		// the first scroll move brings the reserve button up from below
		View reserve = a.findViewById(R.id.activity_reserve_button);
		// The reserve button starts pushed down below its final place.
		assertTrue(reserve.getTranslationY() > 0);
		View scroll = a.findViewById(R.id.activity_detail_scrollview);
		long t = SystemClock.uptimeMillis();
		// A down event at y=20, then a move to y=10: a 10-pixel upward scroll.
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 10, 0));
		// One second of looper time lets the slide animation finish at a translation of 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0f, reserve.getTranslationY(), 0.01f);

		// off Wi-Fi the trailer asks first, then opens the player
		a.findViewById(R.id.activity_detail_video1).performClick();
		// The question is an AlertDialog; its positive button lets the trailer open.
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent play = shadowOf(a).getNextStartedActivity();
		assertEquals(MediaPlayActivity.class.getName(), play.getComponent().getClassName());
		// The trailer's address travels in the webview_url extra, and the poster image in POSTER.
		assertEquals("http://wap.app.example/?model=trailer&id=200101", play.getStringExtra("webview_url"));
		assertEquals("http://img.app.example/320x180/8d6e63.png", play.getStringExtra("POSTER"));

		MediaPlayActivity player = Robolectric.buildActivity(MediaPlayActivity.class, play).setup().get();
		assertEquals("侏罗纪世界", ((TextView) player.findViewById(R.id.media_title)).getText().toString());
		View top = player.findViewById(R.id.media_toolbar_top);
		View surface = player.findViewById(R.id.media_mSurfaceView);
		// Each tap on the surface toggles the top toolbar between hidden and shown.
		surface.performClick();
		assertEquals(View.GONE, top.getVisibility());
		surface.performClick();
		assertEquals(View.VISIBLE, top.getVisibility());
		// the controls hide again by themselves after five seconds
		long shown = System.currentTimeMillis();
		await(() -> top.getVisibility() == View.GONE);
		// The wait is measured in wall time across the polling; 4900 allows a little slack under
		// five seconds.
		assertTrue(System.currentTimeMillis() - shown >= 4900);

		// a movie with no score yet opens with empty stars
		ActivityModel unrated = new ActivityModel();
		unrated.fillWithJSONObject(new JSONObject("{\"pk\":\"9\",\"title\":\"无评分\",\"score\":\"\"}"));
		MovieDetailActivity m = open(MovieDetailActivity.class, unrated).get();
		// An empty score gives a rating of 0.
		assertEquals(0f, ((RatingBar) m.findViewById(R.id.activity_detail_score_ratingbar)).getRating(), 0f);

		// with the surface up the trailer is prepared and its length shows; paused, back lets the player go
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(play.getStringExtra("webview_url")), new ShadowMediaPlayer.MediaInfo(125000, 0));
		// The player is read from a private field of the activity.
		MediaPlayer mediaPlayer = ReflectionHelpers.getField(player, "mediaPlayer");
		// Preparing starts once the surface exists, so it is signalled here.
		surfaceCreated(player);
		// The registered media info gives the trailer a duration of 125000 ms, which is 125
		// seconds and shows as 00:02:05.
		await(() -> mediaPlayer.isPlaying() && "00:02:05".equals(text(player, R.id.media_total_time)));
		player.findViewById(R.id.media_play).performClick();
		// The play button pauses the trailer while it is playing.
		assertFalse(mediaPlayer.isPlaying());
		player.findViewById(R.id.media_back).performClick();
		// Back releases the player, which leaves its shadow in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());

		// a trailer that can't be reached says so, and the loading circle goes
		String gone = "http://wap.app.example/?model=trailer&id=0";
		// Setting this data source throws the IOException, so preparing fails.
		ShadowMediaPlayer.addException(DataSource.toDataSource(gone), new IOException("unreachable"));
		// A copy of the play intent, with only the URL changed.
		MediaPlayActivity broken = Robolectric.buildActivity(MediaPlayActivity.class, new Intent(play).putExtra("webview_url", gone)).setup().get();
		surfaceCreated(broken);
		await(() -> "网络不给力，请稍后再试".equals(lastToastText()));
		// After the failure toast the progress bar is hidden.
		assertEquals(View.GONE, broken.findViewById(R.id.media_pb).getVisibility());
	}

	/** The player's surface comes up, as it does on a device once the screen shows. */
	private static void surfaceCreated(MediaPlayActivity player) {
		SurfaceView surface = (SurfaceView) player.findViewById(R.id.media_mSurfaceView);
		// Calls surfaceCreated on each callback registered with the fake holder, as a device would
		// once the surface is ready.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) callback.surfaceCreated(surface.getHolder());
	}
}
