/*
 * Exercises BaseWebViewActivity under Robolectric. The activity is built with the extras a list
 * passes, links are fed straight to its WebViewClient, and the last URL the shadow WebView loaded
 * is read back. Commands carried in a link's query (_rtcmd=close, ad_share, need_user_info,
 * need_login) are checked by their effects: finishing, a share recorded in Tencent.lastShare,
 * parameters appended as ApiParams.parseQuery reads them, and ValueHolder posts caught on EventBus
 * by Orders. Several tests set the login state through AccountService first, and the favourites
 * test reads RootSettings.
 */
package com.zalrito.aplan.view.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.zalrito.aplan.R;
import com.zalrito.aplan.common.ValueHolder;
import com.zalrito.aplan.model.apimodel.ActivityModel;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.util.ApiParams;
import com.zalrito.aplan.view.activities.ShareActivity;
import com.zalrito.aplan.view.user.AccountService;
import com.zalrito.aplan.view.user.LoginActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

	/**
	 * Both pages carry pk 1003. PAGE is opened with an activity model and ORDER without one.
	 */
	private static final String PAGE = "http://wap.app.example/?model=activity&pk=1003";
	private static final String ORDER = "http://wap.app.example/?model=order&pk=1003";

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.ensureStarted();
	}

	/** Receives what the pages post on EventBus, as the orders list does. */
	public static final class Orders {
		/**
		 * Holds order ids in the order they arrive, duplicates included.
		 */
		final List<String> refreshed = new ArrayList<String>();

		/**
		 * EventBus delivers ValueHolder posts to this method by its onEvent name.
		 */
		public void onEvent(ValueHolder holder) {
			refreshed.add(holder.getValue());
		}
	}

	/** The web activity 1003 as the list gives it. */
	private static ActivityModel webActivity() throws Exception {
		ActivityModel model = new ActivityModel();
		// The share test compares against this model: its title is expected as the share title and
		// PAGE, its share_url, as the target URL.
		model.fillWithJSONObject(new JSONObject().put("pk", "1003").put("title", "夜游故宫讲座").put("cate_id", "1")
				.put("category_name", "推荐").put("source", "list").put("share_url", PAGE)
				.put("share_content", "夜游故宫讲座，2015年6月10日 19:00，东城区景山前街4号"));
		return model;
	}

	/** Opens the browser the way the main list opens a web activity (or, with no model, an order page). */
	private static BaseWebViewActivity open(String url, ActivityModel model) {
		Bundle bundle = new Bundle();
		bundle.putString("webview_url", url);
		// Only a web activity gets is_movie and the model. An order page passes just the URL,
		// which leaves it with no model to share.
		if (model != null) {
			bundle.putBoolean("is_movie", true);
			bundle.putParcelable("activity_model", model);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class).putExtras(bundle);
		return Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
	}

	private static WebView web(Activity activity) {
		return (WebView) activity.findViewById(R.id.activity_detail_web_view);
	}

	/** The page follows a link: the WebView hands it to the app's client. */
	private static void follow(Activity activity, String url) {
		WebView webView = web(activity);
		// This calls shouldOverrideUrlLoading the way the WebView would on navigation, ignores its
		// return value, and then runs the main looper so that posted work finishes.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String loaded(Activity activity) {
		// The result is null until the WebView has loaded any URL, which the login test relies on.
		return shadowOf(web(activity)).getLastLoadedUrl();
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 300 rounds of a real 50 ms sleep followed by a looper idle, about 15 s in all, let
		// background requests finish before the final check.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	private static String toast() {
		// The text is read from the toast view's toast_text child. The result is null when no
		// toast has been shown.
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
	}

	@Test
	public void aWebActivityLoadsItsUrlAndShowsThePagesTitleAndProgress() throws Exception {
		// The loaded URL is compared as an exact string, so the expected value is first passed
		// through appendBaseParams.
		String url = ApiParams.appendBaseParams(PAGE);
		BaseWebViewActivity page = open(url, webActivity());
		assertEquals(url, loaded(page));
		TextView title = (TextView) page.findViewById(R.id.header_left_title);
		// The header shows 活动详情 until the page reports a title.
		assertEquals("活动详情", title.getText().toString());

		WebView webView = web(page);
		ProgressBar progress = (ProgressBar) page.findViewById(R.id.progress);
		// Progress below 100 shows the bar with that value. At 100 the bar becomes INVISIBLE
		// rather than GONE, and the received title replaces the header text.
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(40, progress.getProgress());
		shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "夜游故宫讲座");
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		assertEquals(View.INVISIBLE, progress.getVisibility());
		assertEquals("夜游故宫讲座", title.getText().toString());
	}

	@Test
	public void closeClosesWithoutLoadingTheLink() throws Exception {
		BaseWebViewActivity page = open(ORDER, null);
		// The activity finishes, and the last loaded URL is still ORDER, so the command link
		// itself was never loaded.
		follow(page, ORDER + "&_rtcmd=close");
		assertTrue(page.isFinishing());
		assertEquals(ORDER, loaded(page));
	}

	@Test
	public void needUserInfoAddsTheUsersIdAndToken() throws Exception {
		AccountService account = AccountService.getInstance(RuntimeEnvironment.getApplication());
		account.login("13800138000", "123456");
		BaseWebViewActivity page = open(ORDER, null);
		// On the app's own host, need_user_info keeps the original query and appends after an &.
		// The appended parameters include _uid, equal to the cached user's id, and _utoken.
		follow(page, "http://wap.app.example/?model=my_orders&need_user_info=Y");
		assertTrue(loaded(page).startsWith("http://wap.app.example/?model=my_orders&need_user_info=Y&"));
		assertEquals(account.getCachedUserInfo().getUid(), ApiParams.parseQuery(loaded(page)).get("_uid"));
		assertTrue(ApiParams.parseQuery(loaded(page)).containsKey("_utoken"));
		// another site's link gets neither
		follow(page, "http://www.other.example/?need_login=Y&need_user_info=Y");
		// On another host the link loads exactly as given, even with need_login and need_user_info
		// set.
		assertEquals("http://www.other.example/?need_login=Y&need_user_info=Y", loaded(page));
	}

	@Test
	public void adShareToQqSharesTheActivityThenLoadsTheCallbackUrl() throws Exception {
		// share_info is URL-encoded JSON that gives the share type and the URL to load once
		// sharing is done.
		String shareInfo = URLEncoder.encode(new JSONObject().put("share_type", "qq")
				.put("callback_url", "http://wap.app.example/?model=share_done&pk=1003").toString(), "utf-8");
		String link = PAGE + "&_rtcmd=ad_share&share_info=" + shareInfo;

		BaseWebViewActivity page = open(PAGE, webActivity());
		follow(page, link);
		// The share takes the model's title and share_url. Afterwards callback_url is loaded with
		// parameters appended after an &.
		assertEquals("夜游故宫讲座", Tencent.lastShare.getString("title"));
		assertEquals(PAGE, Tencent.lastShare.getString("targetUrl"));
		assertTrue(loaded(page).startsWith("http://wap.app.example/?model=share_done&pk=1003&"));

		// An order page has no activity to share: nothing is shared, and nothing throws.
		Tencent.lastShare = null;
		// The same link followed from an order page, which has no model, shares nothing.
		follow(open(ORDER, null), link);
		assertNull(Tencent.lastShare);
	}

	@Test
	public void anOrderPagesCloseAndBackTellTheOrdersListWhichOrderChanged() throws Exception {
		Orders orders = new Orders();
		EventBus.getDefault().register(orders);
		BaseWebViewActivity page = open(ORDER, null);
		// The first page sees order 88 and then closes with info_change=Y. The second page sees 89
		// and is left through the header back button. Both ids are expected to reach Orders, in
		// that order.
		follow(page, "http://wap.app.example/?model=order_detail&order_id=88");
		follow(page, "http://wap.app.example/?model=order_detail&_rtcmd=close&info_change=Y");
		page = open(ORDER, null);
		follow(page, "http://wap.app.example/?model=order_detail&order_id=89");
		page.findViewById(R.id.header_back).performClick();
		assertTrue(page.isFinishing());
		assertEquals(Arrays.asList("88", "89"), orders.refreshed);
		// Unregistering keeps later posts from reaching this receiver.
		EventBus.getDefault().unregister(orders);
	}

	@Test
	public void aMoviePageFavouritesAndShares() throws Exception {
		AccountService.getInstance(RuntimeEnvironment.getApplication()).login("13800138000", "123456");
		RootSettings.getInstance(RuntimeEnvironment.getApplication());
		// 10031 is saved first so that the removal below can show that only the whole id 1003
		// leaves the comma-separated list.
		RootSettings.setCollectedActivity("10031");
		BaseWebViewActivity page = open(PAGE, webActivity());
		View favour = page.findViewById(R.id.header_middle_image);
		assertEquals(View.VISIBLE, favour.getVisibility());

		favour.performClick();
		// The toggle completes asynchronously, so the test waits for its toast. After it, the
		// saved list is 10031,1003.
		waitFor(() -> "收藏成功".equals(toast()));
		assertEquals("10031,1003", RootSettings.getCollectedActivity());

		favour.performClick();
		waitFor(() -> "已取消收藏".equals(toast()));
		// only 1003 goes, not the 1003 that starts 10031
		assertEquals(Arrays.asList("10031"), Arrays.asList(RootSettings.getCollectedActivity().split(",")));
		assertFalse(page.isCollected);

		// The right header image starts ShareActivity, carrying the same model under
		// activity_model.
		page.findViewById(R.id.header_right_image).performClick();
		Intent share = shadowOf(page).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("1003", ((ActivityModel) share.getParcelableExtra("activity_model")).getPk());
	}

	@Test
	public void aPageThatNeedsLoginWaitsForTheLoginAndThenLoads() throws Exception {
		AccountService.getInstance(RuntimeEnvironment.getApplication()).logout();
		String url = ORDER + "&need_login=Y";
		BaseWebViewActivity page = open(url, null);
		// With need_login set and no user logged in, the page starts LoginActivity and loads
		// nothing.
		Intent toLogin = shadowOf(page).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		assertNull(loaded(page));

		// The real login screen runs with the intent the page sent. Its result is then handed back
		// through receiveResult, after which the page loads the URL with the user's _uid appended.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		((TextView) login.findViewById(R.id.user_login_phone)).setText("13800138000");
		((TextView) login.findViewById(R.id.user_login_password)).setText("123456");
		login.findViewById(R.id.user_login_button).performClick();
		waitFor(login::isFinishing);
		shadowOf(page).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		assertTrue(loaded(page).startsWith(url + "&"));
		assertEquals(AccountService.getInstance(page).getCachedUserInfo().getUid(),
				ApiParams.parseQuery(loaded(page)).get("_uid"));
	}
}
