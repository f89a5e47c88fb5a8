/*
 * Drives the favourites and orders list screens under Robolectric against StubServer, reading what
 * the rows show and what the server holds. Each test calls login first, which logs the seed user
 * in or out, refreshes the app's API list and empties the stored collected-activity value. The
 * screen is then built through open, which waits for the first page or the error view. The helpers
 * feed the list real touch events and advance the main looper by set amounts between them, so
 * drags, long presses and taps go through the list's own handling rather than calling its
 * listeners directly. The first test deletes a seed favourite and then adds it back, so later
 * tests in the class still see the same three favourites.
 */
package com.zalrito.aplan.view.user;

import static com.zalrito.aplan.view.user.UserScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.ActivityModel;
import com.zalrito.aplan.model.apimodel.OrderModel;
import com.zalrito.aplan.model.appresult.AppService;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.view.activities.ActivityDetailActivity;
import com.zalrito.aplan.view.activities.MovieDetailActivity;
import com.zalrito.aplan.view.components.BaseWebViewActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** 我的收藏 and 我的订单 on the server stand-in, whose seed user has 3 favourites and 3 orders, 2 a page. */
@RunWith(RobolectricTestRunner.class)
public class CollectAndOrderListTest {

	/**
	 * The row title view id of the favourites list, passed to rows wherever favourite titles are
	 * compared.
	 */
	private static final int TITLE = R.id.collect_list_item_title;

	@BeforeClass
	public static void startServer() throws Exception {
		// Must run before any test, because login and every screen fetch their data from the
		// server.
		StubServer.ensureStarted();
	}

	/** Logs the seed user in or out; the app's API list is the server's, as fetched at start. */
	private static void login(boolean in) {
		AccountService account = AccountService.getInstance(RuntimeEnvironment.getApplication());
		// A failed login stops the test here, instead of surfacing later as an empty page that
		// would look like the logged-out case.
		if (in) assertTrue(account.login("13800138000", "123456").isNormal());
		else account.logout();
		// Called after every log in or out, so the API list reflects the account that is now
		// current.
		AppService.getInstance().updateAppCommonApi_OL();
		// Empties the stored collected-activity value, so nothing left by an earlier test carries
		// into this one.
		RootSettings.setCollectedActivity("");
	}

	private static ListView open(Class<? extends Activity> screen) throws InterruptedException {
		Activity a = Robolectric.buildActivity(screen).setup().get();
		// Only the orders screen uses order_list. Every other class passed in is looked up by
		// collect_list.
		ListView list = (ListView) a.findViewById(screen == OrderListActivity.class ? R.id.order_list : R.id.collect_list);
		// The first child of the loading container is the view shown on error or empty; the
		// logged-out test reads the same child as an ImageView.
		View error = ((ViewGroup) a.findViewById(R.id.zakerloading)).getChildAt(0);
		// Either outcome ends the wait: data arrives and an adapter is set, or the error view
		// shows. Logged out, no adapter is ever set, so waiting on the adapter alone would never
		// finish.
		waitFor(() -> list.getAdapter() != null || error.getVisibility() == View.VISIBLE);
		return list;
	}

	/** The text of each drawn row's view with this id, a moment on (the pull header animates). */
	private static List<String> rows(ListView list, int id) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// The pull header and the load-more footer have no view with this id, so they are
			// skipped and only item rows are counted. For example, the first favourites page gives
			// exactly two titles.
			TextView t = (TextView) list.getChildAt(i).findViewById(id);
			if (t != null) texts.add(t.getText().toString());
		}
		return texts;
	}

	private static void touch(View v, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// The touch is placed at the horizontal middle of the view with no meta state; down time
		// and event time are the same instant.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, v.getWidth() / 2f, y, 0));
	}

	/** A finger on the last row drags the list slowly by dy (up < 0 < down) and lets go. */
	private static void drag(ListView list, float dy) {
		View last = list.getChildAt(list.getChildCount() - 1);
		// The drag starts from the vertical centre of the last drawn row.
		float from = last.getTop() + last.getHeight() / 2f;
		touch(list, MotionEvent.ACTION_DOWN, from);
		// Four moves, each 100 ms apart, each going a further quarter of dy. For dy = -200, the
		// finger goes to from-50, from-100, from-150 and from-200, then lifts at from-200.
		for (int i = 1; i <= 4; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			touch(list, MotionEvent.ACTION_MOVE, from + dy * i / 4);
		}
		touch(list, MotionEvent.ACTION_UP, from + dy);
		// Runs what the release set off, such as loading the next page after an upward drag or
		// refreshing after a downward one.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the row at this list position (0 is the pull header), as the list does on a click. */
	private static Intent tap(ListView list, int position) {
		// The position is also used as the child index. This matches only while the list shows its
		// first row at the top, which holds for the short lists used here.
		list.performItemClick(list.getChildAt(position), position, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Gives null when the click started nothing; theHeaderAndFooterRowsHoldNoItem relies on
		// this.
		return shadowOf((Activity) list.getContext()).getNextStartedActivity();
	}

	/** Holds a finger on the row at this position, then picks 删除 in the menu it offers. */
	private static void deleteByLongPress(ListView list, int position) {
		View row = list.getChildAt(position);
		// The DOWN event is followed by a full second of main-looper time, long enough for the
		// long press to fire.
		touch(list, MotionEvent.ACTION_DOWN, row.getTop() + row.getHeight() / 2f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A CANCEL instead of an UP, so the end of the press is not taken as a click on the row as
		// well.
		touch(list, MotionEvent.ACTION_CANCEL, 0);
		Dialog menu = ShadowDialog.getLatestDialog();
		ListView items = (ListView) menu.findViewById(R.id.list_item_dialog_lv);
		// Lets the menu dialog lay out its rows before its first child is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Item 0 of the menu is the delete entry.
		items.performItemClick(items.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> serverFavourites() {
		List<String> titles = new ArrayList<String>();
		// Reads up to 20 favourites straight from the API, without going through the screen. This
		// shows what the server holds, not what the list shows.
		for (ActivityModel a : AppService.getInstance().getCollectList("http://api.app.example/?c=favor_list&size=20").getActivities()) {
			titles.add(a.getTitle());
		}
		return titles;
	}

	private static String screenAndPk(Intent intent) {
		// The short class name is relative to the app package, e.g.
		// ".view.activities.MovieDetailActivity", followed by the pk of the ActivityModel
		// parcelled into the intent.
		return intent.getComponent().getShortClassName() + " " + ((ActivityModel) intent.getParcelableExtra("activity_model")).getPk();
	}

	@Test
	public void favouritesShowPageOpenTheirScreensAndDeleteOnTheServer() throws Exception {
		login(true);
		ListView list = open(CollectListActivity.class);
		assertEquals(Arrays.asList("798艺术区城市漫步", "侏罗纪世界"), rows(list, TITLE));
		// An upward drag on the last row asks for the next page, which holds the third favourite.
		drag(list, -200);
		waitFor(() -> rows(list, TITLE).size() == 3);
		assertEquals("莫奈与印象派", rows(list, TITLE).get(2));
		assertEquals(0, list.getFooterViewsCount()); // the last page
		// pulled down, the list starts again from the first page, and pages again
		drag(list, 400);
		// A height of 0 on child 0 means the pull header has closed again after the refresh.
		waitFor(() -> rows(list, TITLE).size() == 2 && list.getChildAt(0).getLayoutParams().height == 0);
		drag(list, -200);
		waitFor(() -> rows(list, TITLE).size() == 3);

		// With the header at position 0, position 2 is the second favourite, which opens the movie
		// screen; position 1 opens the activity screen.
		assertEquals(".view.activities.MovieDetailActivity 2001", screenAndPk(tap(list, 2)));
		assertEquals(".view.activities.ActivityDetailActivity 1002", screenAndPk(tap(list, 1)));

		// Position 1 is the first favourite. The row goes from the list at once, but the server
		// call finishes later, hence the wait on serverFavourites.
		deleteByLongPress(list, 1);
		assertEquals(Arrays.asList("侏罗纪世界", "莫奈与印象派"), rows(list, TITLE));
		waitFor(() -> serverFavourites().equals(Arrays.asList("侏罗纪世界", "莫奈与印象派")));
		AppService.getInstance().addCollect("1002"); // back as it was, for the other tests
	}

	@Test
	public void aFavouriteAddedOnItsPageShowsAtTheTopAndGoesWhenRemoved() throws Exception {
		login(true);
		ListView list = open(CollectListActivity.class);
		// A favourite that the seed user does not have. Its open_info asks for a web page that
		// needs user info.
		String url = "http://wap.app.example/?model=activity&pk=1003";
		ActivityModel lecture = new ActivityModel();
		lecture.fillWithJSONObject(new JSONObject().put("pk", "1003").put("title", "夜游故宫讲座").put("open_info",
				new JSONObject().put("type", "web").put("web", new JSONObject().put("url", url).put("need_user_info", "Y"))));
		Bundle extras = new Bundle();
		extras.putString("webview_url", url);
		extras.putBoolean("is_movie", true);
		extras.putParcelable("activity_model", lecture);
		Activity page = Robolectric.buildActivity(BaseWebViewActivity.class,
				new Intent(list.getContext(), BaseWebViewActivity.class).putExtras(extras)).setup().get();

		// The first press on the header icon adds the page's model to the favourites. The list
		// screen, which is still open, shows it at the top without being reopened.
		page.findViewById(R.id.header_middle_image).performClick();
		waitFor(() -> rows(list, TITLE).get(0).equals("夜游故宫讲座"));
		assertEquals("夜游故宫讲座", serverFavourites().get(0));
		// The new top row is position 1. Its page opens with the plain url kept as
		// origin_webview_url, while webview_url also carries the user's uid and token.
		Intent web = tap(list, 1);
		assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(url, web.getStringExtra("origin_webview_url"));
		String uid = AccountService.getInstance(page).getCachedUserInfo().getUid();
		assertTrue(web.getStringExtra("webview_url").contains("&_uid=" + uid + "&_utoken="));

		// A second press removes the favourite, both from the list and from the server.
		page.findViewById(R.id.header_middle_image).performClick();
		waitFor(() -> !rows(list, TITLE).contains("夜游故宫讲座"));
		assertFalse(serverFavourites().contains("夜游故宫讲座"));
	}

	@Test
	public void ordersShowPageAndAnOrderIsReloadedWhenItsPageComesBack() throws Exception {
		login(true);
		ListView list = open(OrderListActivity.class);
		// The first page of orders holds two rows.
		assertEquals(Arrays.asList("侏罗纪世界 2张", "周末草莓音乐节 单日票"), rows(list, R.id.order_list_item_title));
		// The second order's status is drawn in its own colour and has three sub labels, the first
		// of which is checked by name.
		TextView status = (TextView) list.getChildAt(1).findViewById(R.id.order_list_item_stat);
		assertEquals("待支付", status.getText().toString());
		assertEquals(Color.parseColor("#FF6F00"), status.getCurrentTextColor());
		ViewGroup labels = (ViewGroup) list.getChildAt(1).findViewById(R.id.order_list_item_sub_content);
		assertEquals(3, labels.getChildCount());
		assertEquals("影院", ((TextView) labels.getChildAt(0).findViewById(R.id.order_list_item_sub_name)).getText());
		// Paging, refresh and paging again work as they do for favourites.
		drag(list, -200);
		waitFor(() -> rows(list, R.id.order_list_item_stat).equals(Arrays.asList("待支付", "已完成", "已取消")));
		// pulled down after the last page, the list starts again and pages again
		drag(list, 400);
		waitFor(() -> rows(list, R.id.order_list_item_stat).size() == 2 && list.getChildAt(0).getLayoutParams().height == 0);
		drag(list, -200);
		waitFor(() -> rows(list, R.id.order_list_item_stat).equals(Arrays.asList("待支付", "已完成", "已取消")));

		// Changes the listed object in place to a status the server never returns. A reload can
		// then be seen both by a different object and by the status being restored.
		OrderModel stale = (OrderModel) list.getItemAtPosition(1);
		stale.setOrder_status("支付中");
		Intent toPage = tap(list, 1);
		assertEquals("http://wap.app.example/?model=order_detail&order_id=E150601001", toPage.getStringExtra("webview_url"));
		Activity page = Robolectric.buildActivity(BaseWebViewActivity.class, toPage).setup().get();
		WebView web = (WebView) page.findViewById(R.id.activity_detail_web_view);
		// Feeds the order page a navigation to the pay page for the same order, as if it had been
		// tapped.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://wap.app.example/?model=pay&order_id=E150601001");
		// Going back from the page causes that one order to be fetched again and put in place of
		// the stale object, while the other rows keep their statuses.
		page.findViewById(R.id.header_back).performClick();
		waitFor(() -> list.getItemAtPosition(1) != stale);
		assertEquals("待支付", ((OrderModel) list.getItemAtPosition(1)).getOrder_status());
		assertEquals(Arrays.asList("待支付", "已完成", "已取消"), rows(list, R.id.order_list_item_stat));
	}

	@Test
	public void loggedOutBothListsShowTheEmptyPage() throws Exception {
		login(false);
		// Both screens, once logged out, show the empty image and never set an adapter.
		for (Class<? extends Activity> screen : Arrays.asList(CollectListActivity.class, OrderListActivity.class)) {
			ListView list = open(screen);
			ImageView image = (ImageView) ((ViewGroup) ((Activity) list.getContext()).findViewById(R.id.zakerloading)).getChildAt(0);
			assertEquals(R.drawable.global_loading_error_empty, shadowOf(image.getDrawable()).getCreatedFromResId());
			assertNull(list.getAdapter());
		}
	}

	@Test
	public void theHeaderAndFooterRowsHoldNoItem() throws Exception {
		login(true);
		ListView favourites = open(CollectListActivity.class);
		// Position 0 is the pull header, so tapping it starts nothing.
		assertNull(tap(favourites, 0));
		// With the header, two items and the footer, position 3 is the footer. A long press on it
		// leaves both rows in place.
		deleteByLongPress(favourites, 3); // the load-more footer
		assertEquals(2, rows(favourites, TITLE).size());
		ListView orders = open(OrderListActivity.class);
		assertNull(tap(orders, 0));
		// The orders list has the same layout: header at 0, footer at 3.
		assertNull(tap(orders, 3));
	}
}
