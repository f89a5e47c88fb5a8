package com.zalrito.aplan.view.components.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Displays bitmap in {@link android.widget.ImageView} and gradually increases
 * its alpha; only images loaded from the network are animated.
 * 
 */
final class FadeInDisplayer extends FadeInBitmapDisplayer {
 FadeInDisplayer() {
  // 300 ms fade; the flags animate network loads only, never disk or memory hits.
  super(300,true,false,false);
 }
 
 @Override
 public final void display(Bitmap bitmap, ImageAware imageAware,
  LoadedFrom loadedFrom) {
  super.display(bitmap, imageAware, loadedFrom);
 }
}
