/*
 * When an image finishes loading, hides the owning row's progress view and tags the ImageView with
 * the URL this listener was built with.
 */
package com.zalrito.aplan.view.main;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageLoadCompleteListener extends SimpleImageLoadingListener {

    private final ImageView imageView;
    private final String imageUrl;
    final ImageLoadRunnable parent;

    ImageLoadCompleteListener(ImageLoadRunnable parent, ImageView imageView, String imageUrl) {
        this.parent = parent;
        this.imageView = imageView;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        this.parent.itemView.progressView.setVisibility(View.GONE);
        // The tag is the URL given at construction, not the imageUri passed in by the loader.
        this.imageView.setTag(this.imageUrl);
    }
}
