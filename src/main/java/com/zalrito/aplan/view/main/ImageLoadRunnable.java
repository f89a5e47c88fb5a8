/*
 * Starts loading one image into an item view's ImageView with progress reporting, with rounded
 * corners if asked. The completion listener and the progress handler both reach back through this
 * object to the item view's progress view.
 */
package com.zalrito.aplan.view.main;

import android.widget.ImageView;

import com.zalrito.aplan.view.components.image.ImageLoaderUtils;

final class ImageLoadRunnable implements Runnable {

    private final ImageView imageView;
    private final String imageUrl;
    final ActivityListItemView itemView;
    private final boolean roundCorners;

    ImageLoadRunnable(ActivityListItemView activityListItemView, String imageUrl,
                      ImageView displayImageView, boolean roundCorners) {
        this.itemView = activityListItemView;
        this.imageUrl = imageUrl;
        this.imageView = displayImageView;
        this.roundCorners = roundCorners;
    }

    @Override
    public final void run() {
        // The progress view is reset before the load starts, so updates begin from a cleared
        // state.
        this.itemView.progressView.reset();
        ImageLoaderUtils.displayImageWithProgress(this.imageUrl, this.imageView,
                ImageLoaderUtils.buildDisplayOptions(this.roundCorners), this.itemView.context,
                new ImageLoadCompleteListener(this, imageView, imageUrl),
                new ImageLoadProgressHandler(this));
    }
}
