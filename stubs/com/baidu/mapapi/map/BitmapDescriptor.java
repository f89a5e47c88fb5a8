// Stand-in for Baidu's map SDK: an image for the map, from a bitmap or from a view.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {

	private final Bitmap bitmap;
	private final View view;

	BitmapDescriptor(Bitmap bitmap, View view) {
		this.bitmap = bitmap;
		this.view = view;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** The view the image was made from, or null. */
	public View getView() {
		return view;
	}
}
