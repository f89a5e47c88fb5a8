/*
 * Shows an event's location on a map, and lets the user start a driving route to it from their own
 * position in an external map app. onCreate restores the last saved coordinates, starts a one-shot
 * location request, prepares the map view, and, when an "activity_model" extra is present, adds a
 * tinted marker with an address popup and centers the camera on it. onReceiveLocation stores the
 * first fix in latitude/longitude, persists it and draws it as the my-location dot. showMapChooser
 * lists the available map apps, and onItemChosen builds the route request from those fields and
 * the event's coordinates.
 */
package com.zalrito.aplan.view.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.model.apimodel.ActivityModel;
import com.zalrito.aplan.model.storage.RootSettings;
import com.zalrito.aplan.util.AppUtils;
import com.zalrito.aplan.util.BitmapUtils;
import com.zalrito.aplan.util.LocationOptionFactory;
import com.zalrito.aplan.util.UrlHelper;
import com.zalrito.aplan.view.components.ItemChoiceListener;
import com.zalrito.aplan.view.components.ListItemDialog;
import com.zalrito.aplan.view.components.dialoglist.DialogItem;

import java.util.ArrayList;
import java.util.List;

public class MapLocationActivity extends BaseActivity implements BDLocationListener,
		ItemChoiceListener {
	
	/**
	 * Used only to persist fixes in onReceiveLocation; the saved values are read back through
	 * RootSettings' static getLat/getLng.
	 */
	private RootSettings dataStore;
	private MapView mapView = null;
	private BaiduMap baiduMap;
	private UiSettings uiSettings;
	private ActivityModel activityModel;
	/**
	 * The user's position: 0.0 until seeded from the saved values in onCreate, then replaced by
	 * the first fix; used as the route start in onItemChosen.
	 */
	double latitude = 0.0;
	double longitude = 0.0;
	private TextView titleView;
	private LocationClient locationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 在显示view之前进行地图初始化
		isNeedSwipBack = false;
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_map_location);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			activityModel = bundle
					.getParcelable("activity_model");
		}
		
		//地图信息的上次记录位置
		dataStore = RootSettings.getInstance(UrlHelper.appContext);
		// Each coordinate is restored on its own; an empty stored value leaves that coordinate at
		// 0.0.
		if (!TextUtils.isEmpty(RootSettings.getLat())) {
			latitude = Double.parseDouble(RootSettings.getLat());
		}
		if (!TextUtils.isEmpty(RootSettings.getLng())) {
			longitude = Double.parseDouble(RootSettings.getLng());
		}
		
		//初始化头部
		titleView = (TextView) findViewById(R.id.header_left_title);
		titleView.setText(getString(R.string.title_activity_location));
		
		findViewById(R.id.header_back).setOnClickListener(
				new MapBackClickListener(MapLocationActivity.this));
		//头部返回按钮染色
		Drawable backIcon = getResources().getDrawable(R.drawable.back);
		int color = getResources().getColor(R.color.common_color_green);
		// The green color resource is split into its red, green and blue channels for the tinting
		// helper.
		Bitmap tinted = BitmapUtils.tintDrawableToBitmap(backIcon, Color.red(color),
				Color.green(color), Color.blue(color));
		ImageView backImage = (ImageView) findViewById(R.id.header_left_image);
		backImage.setImageBitmap(tinted);

		
		// The client is started before the map view is looked up, which is why onReceiveLocation
		// checks mapView for null.
		locationClient = new LocationClient(getApplicationContext());

		locationClient.registerLocationListener(this);
		locationClient
				.setLocOption(LocationOptionFactory.createDefaultLocationOption());
		locationClient.start();
		
		//获取地图视图和获得地图控制器
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		
		//获取百度地图ui设置控制器
		uiSettings = baiduMap.getUiSettings();
		uiSettings.setCompassEnabled(true);
		//去除地图上自带的几个子视图
		mapView.removeViewAt(1);
		mapView.removeViewAt(1);
		mapView.removeViewAt(1);
		// The my-location layer must be enabled for the data passed to setMyLocationData in
		// onReceiveLocation to be drawn.
		baiduMap.setMyLocationEnabled(true);
		baiduMap.setMyLocationConfigeration(
				new MyLocationConfiguration(
						MyLocationConfiguration.LocationMode.NORMAL, true, null));
		// Without the "activity_model" extra there is no event to mark.
		if (activityModel == null) {
			return;
		}
		LatLng eventLatLng = new LatLng(activityModel.getLatitude(),
				activityModel.getLongitude());
		Drawable locationIcon = getResources().getDrawable(R.drawable.location);
		int tintColor = getResources().getColor(R.color.common_color_green);
		Bitmap bitmap = BitmapUtils
				.tintDrawableToBitmap(locationIcon, Color.red(tintColor),
						Color.green(tintColor), Color.blue(tintColor));
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
				.fromBitmap(bitmap);
		OverlayOptions options = new MarkerOptions().position(eventLatLng)
				.icon(bitmapDescriptor);
		baiduMap.addOverlay(options);
		
		//初始化气泡信息视图
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View popupView = layoutInflater.inflate(R.layout.map_popup, null);
		TextView textView = (TextView) popupView
				.findViewById(R.id.map_popup_address);
		textView.setText(activityModel.getAddress());
		OnInfoWindowClickListener infoWindowClickListener = new MapInfoWindowClickListener(
				MapLocationActivity.this);
		// The dimension is negated and passed as the popup's y offset relative to the marker
		// position.
		int yOffset = -getResources().getDimensionPixelSize(
				R.dimen.map_popup_address_offset_y);
		InfoWindow infoWindow = new InfoWindow(
				BitmapDescriptorFactory.fromView(popupView), eventLatLng,
				yOffset, infoWindowClickListener);
		baiduMap.showInfoWindow(infoWindow);
		// Centers the camera on the event rather than on the user's position.
		MapStatus mapStatus = new MapStatus.Builder().target(eventLatLng)
				.zoom(18).build();
		MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
		baiduMap.setMapStatus(update);
		
	}

	@Override
	protected void onDestroy() {
		// Stops location updates before the map view is destroyed; the map view also gets the
		// resume and pause calls below.
		locationClient.stop();
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		mapView.onPause();
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		// Stopping on the first callback makes this a single fix, and the client is stopped even
		// when the location is null.
		if (locationClient != null) {
			locationClient.stop();
		}
		if (location == null) {
			return;
		}
		if (mapView != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			// Persisting the fix lets the next onCreate start from it through
			// RootSettings.getLat/getLng.
			dataStore.saveLocation(latitude, longitude);
			MyLocationData locationData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locationData);

		}
	}
	
	/**
	 * Entry 0 is always present; entry 1 is added only when the package "com.autonavi.minimap" is
	 * installed, so position 1 reaches onItemChosen only in that case. The dialog is built with
	 * mark 0.
	 */
	final void showMapChooser() {
		String[] itemStrings = getResources().getStringArray(R.array.map_list);
		List<DialogItem> mapItemList = new ArrayList<DialogItem>();
		mapItemList.add(new DialogItem(R.drawable.baidu_map, itemStrings[0]));
		if (AppUtils.isPackageInstalled(getApplicationContext(),
				"com.autonavi.minimap")) {
			mapItemList.add(new DialogItem(R.drawable.gaode_map, itemStrings[1]));
		}
		ListItemDialog dialog = new ListItemDialog(this, mapItemList,
				0);
		dialog.setItemClickListener(this);
		dialog.show();
	}

	@Override
	public final void onItemChosen(int position, int mark) {
		// Positions follow the order of the list built in showMapChooser.
		switch (position) {
		case 0:
			// With no fix and nothing saved, the start is (0.0, 0.0).
			LatLng start = new LatLng(latitude, longitude); //开始位置的经纬度
			LatLng end = new LatLng(activityModel.getLatitude(),
					activityModel.getLongitude());
			RouteParaOption para = new RouteParaOption().startPoint(start)
					.startName(getString(R.string.map_mylocation))
					.endPoint(end).endName(activityModel.getAddress());
			// Any exception from opening the route, such as the map app being unavailable, is
			// caught and shown as a toast.
			try {
				BaiduMapRoutePlan.openBaiduMapDrivingRoute(para,
						MapLocationActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
				showToast(R.string.map_jump_map_error);
			}
			break;
		case 1:
			try {
				// Start and end go into the URI as query parameters; only the destination address
				// is passed through Uri.encode.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
						"androidamap://route?sourceApplication=示例应用&sname="
								+ getString(R.string.map_mylocation)
								+ "&slat=" + latitude + "&slon="
								+ longitude + "&dname="
								+ Uri.encode(activityModel.getAddress()) + "&dlat="
								+ activityModel.getLatitude() + "&dlon="
								+ activityModel.getLongitude()
								+ "&dev=0&m=0&t=2&showType=1"));
				// Restricting the intent to this package means ACTION_VIEW is not offered to other
				// apps; if it cannot start, the catch shows the error toast.
				intent.setPackage("com.autonavi.minimap");
				startActivity(intent);
			} catch (Exception e) {
				showToast(R.string.map_jump_map_error);
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
}
