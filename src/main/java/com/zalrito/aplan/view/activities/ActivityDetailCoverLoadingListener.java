/*
 * An image-loading listener for the detail screen's cover image that reacts only when a load
 * completes.
 */
package com.zalrito.aplan.view.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.zalrito.aplan.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ActivityDetailCoverLoadingListener extends SimpleImageLoadingListener {
    final ActivityDetailActivity activity;

    ActivityDetailCoverLoadingListener(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Passes the app icon, decoded from resources, to the base listener in place of the loaded
        // bitmap, so every completed load reports the icon.
        super.onLoadingComplete(imageUri, view, BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon));
    }
}
