// Stand-in for Baidu's map SDK: the map view. Like the SDK's it holds the map surface and, after
// it, the logo, the zoom controls and the scale bar, which an app may remove; nothing is drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MapView extends ViewGroup {

	private final BaiduMap map = new BaiduMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(new View(context)); // 地图
		addView(new View(context)); // logo
		addView(new View(context)); // 缩放按钮
		addView(new View(context)); // 比例尺
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, 0, r - l, b - t);
		}
	}
}
