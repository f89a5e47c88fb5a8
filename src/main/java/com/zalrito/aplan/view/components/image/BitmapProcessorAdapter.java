/*
 * Plugs BitmapUtils.scaleBitmap into Universal Image Loader as a bitmap processor;
 * ImageLoaderUtils sets it as the pre-processor on every option set it builds.
 */
package com.zalrito.aplan.view.components.image;

import android.graphics.Bitmap;

import com.zalrito.aplan.util.BitmapUtils;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

final class BitmapProcessorAdapter implements BitmapProcessor{
	@Override
	public final Bitmap process(final Bitmap bitmap) {
		return BitmapUtils.scaleBitmap(bitmap);
	}

}
