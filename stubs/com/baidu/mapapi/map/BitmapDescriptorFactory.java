// Stand-in for Baidu's map SDK: makes map images. A view is kept as it is, not drawn.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor(bitmap, null);
	}

	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor(null, view);
	}
}
