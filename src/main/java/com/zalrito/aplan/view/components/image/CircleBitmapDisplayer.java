/*
 * Universal Image Loader displayer that wraps each loaded bitmap in a CircleDrawable, so
 * ImageViews show it cropped to a circle. Its public constructor fixes the stroke width at 0,
 * which makes the circle's radius exactly half the shorter side of the view.
 */
package com.zalrito.aplan.view.components.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * This class intended to display image as round image with a thin outline.
 * 
 */
public final class CircleBitmapDisplayer implements BitmapDisplayer {
 protected final int strokeWidth;

 public CircleBitmapDisplayer() {
  this(0);
 }

 private CircleBitmapDisplayer(int aStrokeWidth) {
  this.strokeWidth = aStrokeWidth;
 }

 @Override
 public final void display(Bitmap bitmap, ImageAware imageAware,
  LoadedFrom loadedFrom) {
  // Only ImageView-backed targets are accepted; any other ImageAware makes display throw
  // IllegalArgumentException.
  if (!(imageAware instanceof ImageViewAware)) {
   throw new IllegalArgumentException(
    "ImageAware should wrap ImageView. ImageViewAware is expected.");
  }
  imageAware.setImageDrawable(new CircleDrawable(bitmap,
   CircleBitmapDisplayer.this.strokeWidth));
 }
}
