/*
 * Drives CityActivity under Robolectric against StubServer, after startServer rewrites a copy of
 * the server's city data and points the aplan.stub.data property at it. The open helper builds an
 * activity and pumps the main looper through waitFor until the city content container is visible.
 * The shown helper idles, draws the decor view twice and reads the texts of the rows attached to a
 * ListView. The tests pick a city, press back, search, touch the letter bar and sort letters with
 * CityLetterComparator, then check RootSettings, the result code and the rows on screen.
 */
package com.zalrito.aplan.view.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.CityModel;
import com.zalrito.aplan.model.storage.RootSettings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The city list, opened as MainActivity.openCityList opens it, over the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// This server sends 北京's index letter in upper case (the screen upper-cases letters for
		// its headers and letter bar, so either case is expected), and 三亚 under a digit.
		Path data = Files.createTempDirectory("stubdata");
		for (File f : new File("stubs/stubserver/data").listFiles()) {
			Files.copy(f.toPath(), data.resolve(f.getName()));
		}
		Path cities = data.resolve("cities.json");
		String json = new String(Files.readAllBytes(cities), StandardCharsets.UTF_8);
		// Every exact "letter":"b" becomes "B". Because replaceFirst changes only the first '[' in
		// the file, 三亚 with letter "3" is inserted at the head of the first array.
		Files.write(cities, json.replace("\"letter\":\"b\"", "\"letter\":\"B\"").replaceFirst("\\[",
				"[{\"name\":\"三亚\",\"code\":\"101310201\",\"letter\":\"3\",\"province\":\"海南\",\"hot\":false},").getBytes(StandardCharsets.UTF_8));
		// The property is set before ensureStarted is called, so a server started here is given
		// the rewritten copy.
		System.setProperty("aplan.stub.data", data.toString());
		StubServer.ensureStarted();
	}

	/** CityActivity that keeps the result code as it was when it finished: the one Android sends. */
	public static class ResultAtFinish extends CityActivity {
		/**
		 * This is null until the first finish call. Later calls keep the first value, so a result
		 * code set after finishing does not replace it.
		 */
		Integer sent;

		@Override
		public void finish() {
			if (sent == null) sent = shadowOf(this).getResultCode();
			super.finish();
		}
	}

	/**
	 * The activity is built from an explicit intent and fully set up. The helper returns only once
	 * the content container is visible, so callers begin with the city list shown.
	 */
	private static <T extends CityActivity> T open(Class<T> type) {
		T activity = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type))
				.setup().get();
		View list = activity.findViewById(R.id.weather_city_content_container);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		return activity;
	}

	/**
	 * Each round advances the paused main looper by 20 ms of looper time. The "timed out" failure
	 * comes after 10,000 ms of wall-clock time, measured with System.currentTimeMillis rather than
	 * with the looper clock.
	 */
	private static void waitFor(java.util.function.BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Types into the search box (Robolectric's Filter answers at once). */
	private static void search(CityActivity activity, String text) {
		((EditText) activity.findViewById(R.id.weather_citySearchEditText)).setText(text);
	}

	/** The texts of the rows on screen, headers and city names, from the top, after two frames. */
	private static List<String> shown(CityActivity activity, int listId) {
		// 100 ms of queued main-thread work runs before the frames are drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		draw(activity);
		draw(activity);
		ListView list = (ListView) activity.findViewById(listId);
		List<String> texts = new ArrayList<String>();
		// Only rows currently attached as children are read, top to bottom; rows scrolled off
		// screen are not included.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView text = (TextView) row.findViewById(R.id.weather_city_title);
			// City rows have weather_city_title. A header row lacks it, so its
			// weather_city_top_title is read instead. A row with neither would cause a
			// NullPointerException here.
			texts.add((text != null ? text : (TextView) row.findViewById(R.id.weather_city_top_title)).getText().toString());
		}
		return texts;
	}

	/** Draws the screen as a frame does (the pinned header is bound and drawn each time). */
	private static void draw(CityActivity activity) {
		View decor = activity.getWindow().getDecorView();
		// The bitmap matches the decor view's laid-out size, so the whole view tree is drawn at
		// its real dimensions.
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void pickSavesTheCityAndReturns2() {
		CityActivity activity = open(CityActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.weather_city_list);
		assertEquals(Arrays.asList("热门城市", "北京", "上海"), shown(activity, R.id.weather_city_list).subList(0, 3));

		// Child 2 is 上海, as the assertion above shows. The click goes to its weather_city_content
		// view, which saves the name and the code 101020100, records the statistics event, sets
		// result code 2 and finishes the activity.
		list.getChildAt(2).findViewById(R.id.weather_city_content).performClick();

		assertEquals("上海", RootSettings.getWeatherCity());
		assertEquals("101020100", RootSettings.getCity());
		assertTrue(MobclickAgent.events.contains("city_change_statistics"));
		assertEquals(2, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backReturns3() {
		// ResultAtFinish is used because the result code is captured while finish runs, and 3 is
		// expected at that moment.
		ResultAtFinish activity = open(ResultAtFinish.class);
		activity.onBackPressed();
		assertEquals(Integer.valueOf(3), activity.sent);
	}

	@Test
	public void searchFiltersByNameAndLetterAndShowsEmptyForUnknownName() {
		CityActivity activity = open(CityActivity.class);
		search(activity, "苏");
		// Any search hides the content container and shows weather_city_search_list. A search for
		// 苏 matches by name, giving the S header and then 苏州.
		assertEquals(View.GONE, activity.findViewById(R.id.weather_city_content_container).getVisibility());
		assertEquals(Arrays.asList("S", "苏州"), shown(activity, R.id.weather_city_search_list));

		search(activity, "b");
		// Lower-case b still finds 北京, whose letter the server sends as B.
		assertEquals(Arrays.asList("B", "北京"), shown(activity, R.id.weather_city_search_list));

		search(activity, "东京");
		// 东京 matches nothing, so the empty view replaces the search list. The draw that follows
		// checks that a frame can be drawn in this state.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.weather_city_search_empty).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.weather_city_search_list).getVisibility());
		draw(activity);

		// Clearing the box and searching again checks that the list refills after the empty state.
		// Child 0 is the S header, so child 1 is 苏州.
		search(activity, "");
		draw(activity);
		search(activity, "苏");
		ListView list = (ListView) activity.findViewById(R.id.weather_city_search_list);
		assertEquals(Arrays.asList("S", "苏州"), shown(activity, R.id.weather_city_search_list));
		list.getChildAt(1).findViewById(R.id.weather_city_content).performClick();
		assertEquals("苏州", RootSettings.getWeatherCity());
		assertEquals(2, shadowOf(activity).getResultCode());
	}

	@Test
	public void letterBarJumpsToTheLettersFirstCity() {
		CityActivity activity = open(CityActivity.class);
		View bar = activity.findViewById(R.id.weather_city_bladeview);
		// The bar is taken as 27 equal slots, with # first and then A to Z. S is slot 19, and +0.5
		// aims at its middle: on a 540-pixel bar that is 540 × 19.5 / 27 = 390.
		float y = bar.getHeight() * (19 + 0.5f) / 27; // "#", A..S
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
		// A touch on S scrolls the list so that the S header and its first city, 上海, are at the
		// top.
		assertEquals(Arrays.asList("S", "上海"), shown(activity, R.id.weather_city_list).subList(0, 2));

		// "#" goes back to the hot cities, before 三亚's "3"
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, bar.getHeight() * 0.5f / 27, 0));
		// The move keeps the first event's down time, so it continues the same gesture. Slot 0's
		// centre is height × 0.5 / 27, and the list returns to the hot-cities header followed by
		// 北京.
		assertEquals(Arrays.asList("热门城市", "北京"), shown(activity, R.id.weather_city_list).subList(0, 2));
	}

	@Test
	public void citiesWithTheSameLetterTextStayTogether() {
		// The collator ignores the zero-width space, so only the text tells these letters apart.
		List<CityModel> cities = new ArrayList<CityModel>();
		// Collections.sort is stable. If the collator alone decided, the marked letter would stay
		// in the middle, so it ends up last only if equal collator results fall back to comparing
		// the raw text.
		for (String letter : new String[] {"s", "\u200bs", "s"}) {
			CityModel city = new CityModel();
			city.setLetter(letter);
			cities.add(city);
		}
		Collections.sort(cities, new CityLetterComparator());
		assertEquals("\u200bs", cities.get(2).getLetter());
	}
}
