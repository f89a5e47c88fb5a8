package com.zalrito.aplan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.ActivityModel;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.view.components.dialoglist.DialogItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Robolectric tests of MapLocationActivity, the map opened from a detail screen's location row.
 * They check that the marker and the info window are placed at the activity's coordinates with its
 * address. A simulated GPS fix must show as the user's location and be saved, with updates stopped
 * after one fix. Tapping the info window offers a Baidu route and, only when its package is
 * installed, an Amap route, each as a URI built from the fix and the activity. setUp grants fine
 * location and enables the GPS provider before each start, so the screen can register for updates;
 * the map SDK's getters expose what the screen set on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class MapLocationActivityTest {

	/**
	 * Put into the model, then expected in the popup and in both route URIs.
	 */
	private static final String ADDRESS = "上海市徐汇区漕溪北路1111号";

	private Application app;
	private LocationManager locationManager;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Granted before the screen starts, since it registers for location updates during setup.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	/** Started as the detail screen's location row starts it. */
	private ActivityController<MapLocationActivity> start(boolean withActivity) throws Exception {
		Intent intent = new Intent(app, MapLocationActivity.class);
		// Without the model extra the map opens with no marker and no info window.
		if (withActivity) {
			ActivityModel model = new ActivityModel();
			model.fillWithJSONObject(new JSONObject().put("pk", "1001").put("address", ADDRESS)
					.put("latitude", 31.1956).put("longitude", 121.4372));
			Bundle bundle = new Bundle();
			bundle.putParcelable("activity_model", model);
			intent.putExtras(bundle);
		}
		return Robolectric.buildActivity(MapLocationActivity.class, intent).setup();
	}

	private static BaiduMap map(MapLocationActivity activity) {
		return ((MapView) activity.findViewById(R.id.bmapView)).getMap();
	}

	private void deviceFix() {
		// A single GPS fix at 31.2304, 121.4737 with 25 m accuracy. The idle lets the screen's
		// listener handle it on the main looper.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2304);
		fix.setLongitude(121.4737);
		fix.setAccuracy(25f);
		shadowOf(locationManager).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the info window and returns the route chooser it opens. */
	private static ListView tapInfoWindow(MapLocationActivity activity) {
		// Clicking the info window opens a dialog whose list holds the route choices.
		map(activity).getInfoWindow().click();
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_item_dialog_lv);
	}

	private static String title(ListView list, int position) {
		// The adapter's items are DialogItem entries, shown by their titles.
		return ((DialogItem) list.getAdapter().getItem(position)).getTitle();
	}

	@Test
	public void opensWithTheMarkerAtTheActivityAndTheAddressInTheInfoWindow() throws Exception {
		MapLocationActivity activity = start(true).get();
		assertEquals("活动地点", ((TextView) activity.findViewById(R.id.header_left_title)).getText());
		// The map view holds one child.
		assertEquals(1, ((MapView) activity.findViewById(R.id.bmapView)).getChildCount());
		BaiduMap map = map(activity);
		MarkerOptions marker = (MarkerOptions) map.getOverlays().get(0);
		assertEquals(31.1956, marker.getPosition().latitude, 0);
		assertEquals(121.4372, marker.getPosition().longitude, 0);
		assertEquals(31.1956, map.getMapStatus().target.latitude, 0);
		// The camera centres on the activity at zoom 18.
		assertEquals(18f, map.getMapStatus().zoom, 0);
		InfoWindow window = map.getInfoWindow();
		assertEquals(121.4372, window.getPosition().longitude, 0);
		assertEquals(ADDRESS, ((TextView) window.getBitmapDescriptor().getView()
				.findViewById(R.id.map_popup_address)).getText().toString());
	}

	@Test
	public void aDeviceFixShowsAsMyLocationAndIsSaved() throws Exception {
		MapLocationActivity activity = start(true).get();
		deviceFix();
		MyLocationData data = map(activity).getLocationData();
		assertEquals(31.2304, data.latitude, 0);
		assertEquals(121.4737, data.longitude, 0);
		assertEquals(25f, data.accuracy, 0);
		// The fix is saved as strings, such as "31.2304".
		assertEquals("31.2304", RootSettings.getLat());
		assertEquals("121.4737", RootSettings.getLng());
		// one fix, then the client stops
		assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void theInfoWindowOffersBothRoutesAndEachStartsItsIntent() throws Exception {
		PackageInfo amap = new PackageInfo();
		amap.packageName = "com.autonavi.minimap";
		// Installing the Amap package adds its route as a second choice.
		shadowOf(app.getPackageManager()).installPackage(amap);
		MapLocationActivity activity = start(true).get();
		deviceFix();

		ListView list = tapInfoWindow(activity);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("百度地图", title(list, 0));
		assertEquals("高德地图", title(list, 1));
		// Position 0 is the Baidu route; it starts an intent aimed at the Baidu app's package.
		list.performItemClick(null, 0, 0);
		Intent baidu = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.baidu.BaiduMap", baidu.getPackage());
		Uri uri = baidu.getData();
		assertEquals("baidumap://map/direction", uri.getScheme() + "://" + uri.getAuthority() + uri.getPath());
		// The origin comes from the device fix, and the destination from the model's address and
		// coordinates.
		assertEquals("name:我的位置|latlng:31.2304,121.4737", uri.getQueryParameter("origin"));
		assertEquals("name:" + ADDRESS + "|latlng:31.1956,121.4372", uri.getQueryParameter("destination"));
		assertEquals("driving", uri.getQueryParameter("mode"));

		// The info window is tapped again to pick the second route.
		tapInfoWindow(activity).performItemClick(null, 1, 0);
		Intent amapRoute = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.autonavi.minimap", amapRoute.getPackage());
		uri = amapRoute.getData();
		assertEquals("androidamap", uri.getScheme());
		// The Amap URI carries start and destination as separate slat, slon, dname and dlat
		// parameters.
		assertEquals("31.2304", uri.getQueryParameter("slat"));
		assertEquals("121.4737", uri.getQueryParameter("slon"));
		assertEquals(ADDRESS, uri.getQueryParameter("dname"));
		assertEquals("31.1956", uri.getQueryParameter("dlat"));
	}

	@Test
	public void withoutAmapOnlyBaiduIsOffered() throws Exception {
		MapLocationActivity activity = start(true).get();
		deviceFix();
		ListView list = tapInfoWindow(activity);
		// Without the Amap package only the Baidu route is offered.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("百度地图", title(list, 0));
	}

	@Test
	public void withoutTheActivityExtraTheMapOpensUnmarkedAndClosingStopsLocating() throws Exception {
		ActivityController<MapLocationActivity> controller = start(false);
		assertTrue(map(controller.get()).getOverlays().isEmpty());
		assertNull(map(controller.get()).getInfoWindow());
		// The screen registers for updates even with no activity given.
		assertTrue(!shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
		controller.pause().stop().destroy();
		// Destroying the screen removes its update listeners.
		assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
	}
}
