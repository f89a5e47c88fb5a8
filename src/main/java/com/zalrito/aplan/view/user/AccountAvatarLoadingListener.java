/*
 * Receives the image loader's completion callback for the account screen's avatar and passes it
 * unchanged to the base listener's default handling.
 */
package com.zalrito.aplan.view.user;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class AccountAvatarLoadingListener extends SimpleImageLoadingListener {
	final AccountManagerActivity activity;

	AccountAvatarLoadingListener(AccountManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
	}
}
