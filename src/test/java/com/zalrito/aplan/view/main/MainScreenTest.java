/*
 * Exercises MainActivity against StubServer, with the server marked up and 北京 saved as the city
 * before each test. Helpers find each tab's fragment by its "android:switcher:" tag, wait until
 * its ListView has rows, and read the ActivityModel titles between the header and footer views. A
 * drag helper moves a finger over a view in ten steps. The tests cover the splash hand-off,
 * loading more, pull-to-refresh, picking a city, the net-error page and its retry,
 * ImageProgressBar, FileDiskCache, the back-twice exit and PagerSlidingTabStrip's indicator.
 */
package com.zalrito.aplan.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.Waits;
import com.zalrito.aplan.model.apimodel.ActivityModel;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.view.LogoActivity;
import com.zalrito.aplan.view.activities.ActivityDetailActivity;
import com.zalrito.aplan.view.activities.MovieDetailActivity;
import com.zalrito.aplan.view.city.CityActivity;
import com.zalrito.aplan.view.components.ImageProgressBar;
import com.zalrito.aplan.view.components.image.FileDiskCache;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The main screen against the server stand-in, with a saved city. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MainScreenTest {

	@Before
	public void savedCity() throws Exception {
		StubServer.ensureStarted();
		// Clears the down flag, which the net-error test sets during its run.
		StubServer.setDown(false);
		RootSettings.getInstance(RuntimeEnvironment.getApplication());
		// Saves the name, the code 101010100 and the weather-city name.
		RootSettings.saveCityInfo("北京", "101010100", "北京");
	}

	@Test
	public void splashOpensTheCitysCategoriesAndTheFirstTabsList() throws Exception {
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		// 1500 ms of looper time lets the splash start its next activity and finish itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		Intent next = shadowOf(logo).getNextStartedActivity();
		assertTrue(logo.isFinishing());
		// MainActivity is started with the exact intent the splash sent.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ListView list = list(main, 0);

		assertEquals("北京", text(main.findViewById(R.id.header_right_city)));
		List<String> tabs = new ArrayList<String>();
		ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(0);
		for (int i = 0; i < strip.getChildCount(); i++) tabs.add(text(strip.getChildAt(i)));
		assertEquals(Arrays.asList("推荐", "电影", "演出", "展览"), tabs);

		// the promoted activities' carousel first, then the first page; the slide tag is the first
		// activity's, not the carousel placeholder's
		assertEquals(Arrays.asList(null, "周末草莓音乐节", "798艺术区城市漫步", "夜游故宫讲座", "奥森亲子跑"), titles(list));
		// titles skips header views, so the leading null is the carousel item. Child 0 is the pull
		// header, which makes child 1 the carousel row.
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.activity_item_promote).getVisibility());
		assertEquals("热门", text(main.findViewById(R.id.content_list_slide_tag)));

		// Position 2 is the first titled activity, after the header and the carousel. It opens
		// ActivityDetailActivity with pk 1001.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", ((ActivityModel) detail.getParcelableExtra("activity_model")).getPk());

		// a carousel cover opens its activity as a row does
		ViewGroup carousel = (ViewGroup) list.getChildAt(1).findViewById(R.id.activity_item_switch);
		// Either promoted pk is accepted for the first cover. The target screen is chosen by the
		// model's isMovie.
		carousel.getChildAt(0).performClick();
		detail = shadowOf(main).getNextStartedActivity();
		ActivityModel promoted = detail.getParcelableExtra("activity_model");
		assertTrue(Arrays.asList("1001", "2001").contains(promoted.getPk()));
		assertEquals((promoted.isMovie() ? MovieDetailActivity.class : ActivityDetailActivity.class).getName(),
				detail.getComponent().getClassName());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPage() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = list(main, 0);
		ActivityListFragment tab = (ActivityListFragment) fragment(main, 0);
		// Drags up to five times from 90% to 10% of the height until a sixth title appears. Each
		// round lets 2000 ms of looper time pass and waits up to 10 s for isLoadingMore to clear.
		for (int i = 0; i < 5 && titles(list).size() < 6; i++) {
			drag(list, 0.9f, 0.1f);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000)); // the fling settles
			Waits.waitFor(() -> !tab.isLoadingMore, 10000);
		}
		assertEquals("后海夏日市集", titles(list).get(5));
		// A count of exactly six shows that the next page was appended once.
		assertEquals(6, titles(list).size());
	}

	@Test
	public void pullingDownReloadsTheListFromTheServer() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = list(main, 0);
		// This is the stored load time for category 0. A later, larger value shows that the pull
		// reached the server.
		long loaded = RootSettings.getUpdateActivityTime("0");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

		// Child 0 is the pull header. Its height going back to 0 after the drag from 10% to 70%
		// shows that the refresh ended.
		View header = list.getChildAt(0);
		drag(list, 0.1f, 0.7f);
		Waits.waitFor(() -> RootSettings.getUpdateActivityTime("0") > loaded
				&& header.getLayoutParams().height == 0, 10000);
		// The reloaded list again holds five items, the carousel and four activities.
		assertEquals(5, titles(list).size());
	}

	@Test
	public void aCityPickedFromTheCityLabelReloadsTheCategories() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		list(main, 0);
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
		Object before = pager.getAdapter();

		main.findViewById(R.id.header_right_city).performClick();
		// The city label starts CityActivity for a result. The test runs that activity and hands
		// its result code back to main.
		Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
		CityActivity city = Robolectric.buildActivity(CityActivity.class, open).setup().get();
		ListView cities = (ListView) city.findViewById(R.id.weather_city_list);
		Waits.waitFor(() -> cities.getChildCount() > 2, 10000);
		cities.getChildAt(2).findViewById(R.id.weather_city_content).performClick(); // 上海
		shadowOf(main).receiveResult(open, shadowOf(city).getResultCode(), null);

		assertEquals("上海", text(main.findViewById(R.id.header_right_city)));
		// The header shows 上海 at once. The categories reload, which shows up as a new pager
		// adapter.
		Waits.waitFor(() -> pager.getAdapter() != before, 10000);
	}

	@Test
	public void aTabThatCannotLoadWhileTheServerIsDownShowsTheNetErrorPageAndRetries() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		list(main, 0);
		StubServer.setDown(true);
		ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(0);
		// Tab 2's load fails while the server is down. The wait lasts up to 20 s for its loading
		// overlay to show the net-error picture.
		strip.getChildAt(2).performClick();
		Waits.waitFor(() -> fragment(main, 2) != null && fragment(main, 2).getView() != null
				&& netError(fragment(main, 2).getView().findViewById(R.id.zakerloading)), 20000);

		StubServer.setDown(false);
		// With the server back up, a click on the overlay retries. The list helper then waits for
		// rows, and the carousel comes first with its null title.
		fragment(main, 2).getView().findViewById(R.id.zakerloading).performClick();
		assertEquals(Arrays.asList(null, "开心麻花《乌龙山伯爵》", "交响音乐会：星球大战", "民谣之夜"), titles(list(main, 2)));
	}

	@Test
	public void aRowsImageLoadShowsItsShareAndKeepsItsFile() throws Exception {
		// a 2000-byte image at half, then three quarters: the arc is 270 degrees, not the sum
		ImageProgressBar bar = new ImageProgressBar(RuntimeEnvironment.getApplication(), null);
		// 1000 of 2000 is 180 degrees and 1500 of 2000 is 270 degrees. The 200 ms that follow let
		// the animation reach the last target.
		bar.animateProgress(1000, 2000);
		bar.animateProgress(1500, 2000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(270f, (Float) ReflectionHelpers.getField(bar, "progress"), 0.01f);

		// a local image looked up by another loader meanwhile: the row's image is still saved where it is looked for
		FileDiskCache cache = new FileDiskCache();
		String url = "http://img.app.example/320x180/8d6e63.png";
		// get gives the file for the URL before anything is saved. save must still write that same
		// file after the camera-path key is looked up.
		File file = cache.get(url);
		cache.get("35434999b9c990c0-/sdcard/DCIM/Camera/a.jpg");
		assertTrue(cache.save(url, new ByteArrayInputStream(new byte[] { 1, 2, 3 }), null));
		assertTrue(file.exists());
	}

	/** The overlay shows the net-error picture. */
	private static boolean netError(View loading) {
		ImageView picture = (ImageView) loading.findViewById(502);
		// True only when both the overlay and its picture are visible and the picture was created
		// from global_loading_error_net.
		return loading.getVisibility() == View.VISIBLE && picture.getVisibility() == View.VISIBLE
				&& shadowOf(picture.getDrawable()).getCreatedFromResId() == R.drawable.global_loading_error_net;
	}

	@Test
	public void backTwiceLeavesTheApp() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first back press only shows the toast. The second comes with no looper time in
		// between and finishes the activity.
		main.onBackPressed();
		assertFalse(main.isFinishing());
		assertEquals("再按一次退出程序", text(ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)));
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	/** Pages whose tabs are pictures. */
	static class PictureTabs extends PagerAdapter implements ItemCounter {
		public int getCount() { return 2; }
		/**
		 * count answers with a drawable id rather than a number.
		 */
		public int count() { return R.drawable.icon; }
		public boolean isViewFromObject(View view, Object page) { return view == page; }
	}

	@Test
	public void pictureTabsGetTheIndicatorUnderTheCurrentTab() {
		ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
		pager.setAdapter(new PictureTabs());
		PagerSlidingTabStrip strip = new PagerSlidingTabStrip(RuntimeEnvironment.getApplication());
		strip.setViewPager(pager);
		// The strip is measured and laid out at exactly 400 × 100, so the pixel checks below have
		// fixed coordinates.
		strip.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		strip.layout(0, 0, 400, 100);
		Bitmap frame = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
		strip.draw(new Canvas(frame));
		// the indicator's top edge, under the first tab only
		assertEquals(0xFF1BCDCD, frame.getPixel(100, 92));
		assertEquals(0, frame.getPixel(300, 92));
	}

	private static Fragment fragment(MainActivity main, int page) {
		// FragmentPagerAdapter tags each page's fragment as "android:switcher:" plus the pager id
		// and the position.
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":" + page);
	}

	/** The tab's list, once it has rows. */
	private static ListView list(MainActivity main, int page) throws InterruptedException {
		// The wait lasts up to 20 s until the tab's fragment has a view and its content_list holds
		// at least one item.
		Waits.waitFor(() -> fragment(main, page) != null && fragment(main, page).getView() != null
				&& !titles((ListView) fragment(main, page).getView().findViewById(R.id.content_list)).isEmpty(), 20000);
		return (ListView) fragment(main, page).getView().findViewById(R.id.content_list);
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		// Header and footer views are skipped, so only adapter items are read. Each item is cast
		// to ActivityModel, and the carousel's item has a null title.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			titles.add(((ActivityModel) list.getItemAtPosition(i)).getTitle());
		}
		return titles;
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** A finger moved over the view, from and to a share of its height. */
	private static void drag(View v, float from, float to) {
		long down = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, v.getHeight() * from, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten MOVE steps, 50 ms apart, fall at even shares between from and to. For example,
			// from 0.9 to 0.1 on a 1000-pixel view moves 80 pixels per step, so step 1 is at 820.
			float y = v.getHeight() * (from + (to - from) * i / 10);
			v.dispatchTouchEvent(MotionEvent.obtain(down, down + 50 * i, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// UP comes 500 ms after the last move, at the end point.
		v.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x, v.getHeight() * to, 0));
	}
}
