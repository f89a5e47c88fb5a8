// Stand-in for Baidu's map SDK: opens a route in the Baidu Maps app with the direction intent
// that app receives (baidumap://map/direction). Without the app, startActivity throws.
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapRoutePlan {

	public static void openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
		Uri uri = new Uri.Builder().scheme("baidumap").authority("map").path("direction")
				.appendQueryParameter("origin", place(option.startName, option.startPoint))
				.appendQueryParameter("destination", place(option.endName, option.endPoint))
				.appendQueryParameter("mode", "driving")
				.appendQueryParameter("src", context.getPackageName()).build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage("com.baidu.BaiduMap");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static String place(String name, LatLng point) {
		return "name:" + name + "|latlng:" + point.latitude + "," + point.longitude;
	}
}
