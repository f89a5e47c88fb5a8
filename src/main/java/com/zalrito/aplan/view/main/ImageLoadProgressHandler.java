/*
 * Shows the row's progress view on the first progress update and animates it with each
 * current/total pair reported by the image loader.
 */
package com.zalrito.aplan.view.main;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

final class ImageLoadProgressHandler implements ImageLoadingProgressListener {

    final ImageLoadRunnable parent;

    ImageLoadProgressHandler(ImageLoadRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onProgressUpdate(String imageUri, View view, int current, int total) {
        // Visibility is set only when needed, not on every update.
        if (this.parent.itemView.progressView.getVisibility() != View.VISIBLE) {
            this.parent.itemView.progressView.setVisibility(View.VISIBLE);
        }
        this.parent.itemView.progressView.animateProgress(current, total);
    }
}
