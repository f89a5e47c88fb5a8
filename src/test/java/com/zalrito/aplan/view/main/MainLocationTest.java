/*
 * Checks MainActivity's first start without a saved city. A GPS fix delivered between create and
 * start is saved as the latitude and longitude. After that the pager gets an adapter with four
 * category pages, and the header shows 上海 with its code saved. The lifecycle is driven step by
 * step so the fix can arrive before start. A final tap on refresh must give the pager a new
 * adapter while the locationClient instance stays the same.
 */
package com.zalrito.aplan.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.zalrito.aplan.R;
import com.zalrito.aplan.Waits;
import com.zalrito.aplan.model.storage.RootSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** A first start with no city saved: the phone's fix, then the categories and the fix's city. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MainLocationTest {

	@Test
	public void withNoCityTheMainScreenLocatesThenLoadsTheCategories() throws Exception {
		StubServer.ensureStarted();
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();

		// the fix comes while the screen is created, before its locating time runs out
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2304);
		fix.setLongitude(121.4737);
		shadowOf(locations).simulateLocation(fix);
		// Queued main-thread work runs so the fix is handled before the activity starts.
		shadowOf(Looper.getMainLooper()).idle();
		MainActivity main = controller.start().postCreate(null).resume().visible().get();
		// The saved values are the fix's coordinates as strings.
		assertEquals("31.2304", RootSettings.getLat());
		assertEquals("121.4737", RootSettings.getLng());

		ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
		// The wait is up to 20 s for the categories to arrive. The first of the four pages is
		// titled 推荐.
		Waits.waitFor(() -> pager.getAdapter() != null, 20000);
		assertEquals("推荐", pager.getAdapter().getPageTitle(0));
		assertEquals(4, pager.getAdapter().getCount());

		TextView city = (TextView) main.findViewById(R.id.header_right_city);
		Waits.waitFor(() -> "上海".equals(city.getText().toString()), 20000);
		assertEquals("上海", RootSettings.getWeatherCity());
		assertEquals("101020100", RootSettings.getCity());

		// with a city saved, 刷新 reloads the categories without locating again
		LocationClient locating = main.locationClient;
		Object categories = pager.getAdapter();
		main.findViewById(R.id.header_refresh).performClick();
		Waits.waitFor(() -> pager.getAdapter() != categories, 20000);
		assertSame(locating, main.locationClient);
	}
}
