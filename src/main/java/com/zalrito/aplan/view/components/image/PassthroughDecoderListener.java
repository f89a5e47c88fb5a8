/*
 * Decoder hook that returns the given BitmapFactory.Options unchanged and ignores both image
 * sizes, so decoding runs with whatever options the loader prepared.
 */
package com.zalrito.aplan.view.components.image;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageDecoderListener;

/**
 * Passthrough implementation for decoding options
 *
 */
final class PassthroughDecoderListener implements ImageDecoderListener {

	@SuppressLint("NewApi")
	@Override
	public BitmapFactory.Options onPrepareDecodingOptions(
			BitmapFactory.Options options, ImageSize imageSize,
			ImageSize finalSize) {
		return options;
	}

}
