/*
 * Universal Image Loader callback built with a UserCenterActivity. When loading completes it only
 * forwards the image URI, target view and bitmap to the default SimpleImageLoadingListener
 * handling.
 */
package com.zalrito.aplan.view.user;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载监听
 * 
 */
final class AvatarLoadingListener extends SimpleImageLoadingListener {
	final UserCenterActivity activity;

	AvatarLoadingListener(UserCenterActivity a) {
		activity = a;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
	}

}
