/*
 * An image-loading listener for the movie detail cover that acts only when a load completes.
 */
package com.zalrito.aplan.view.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.zalrito.aplan.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class MovieDetailCoverLoadingListener extends SimpleImageLoadingListener {
    final MovieDetailActivity activity;

    MovieDetailCoverLoadingListener(MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The base listener gets the app icon decoded from resources instead of the loaded bitmap,
        // so each completed load reports the icon.
        super.onLoadingComplete(imageUri, view, BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon));
    }
}
