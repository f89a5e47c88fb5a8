package com.zalrito.aplan.util;

import android.content.Context;

/**
 * Converts between dp and pixels with the screen density.
 */
public final class DensityUtils {

	/** dp to pixels. */
	public static int toPixels(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds to nearest: 3dp at density 1.5 is 4.5, which gives
		// 5.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** pixels to dp. */
	public static int convertDimension(Context context, float pxValue) {
		// The same rounding applies: 15px at density 2 is 7.5, which gives 8.
		return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
