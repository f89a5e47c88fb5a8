/*
 * Runnable that starts a frame animation when run and does nothing if no drawable was given; it
 * also keeps a reference to the ZakerLoading passed in.
 */
package com.zalrito.aplan.view.components;

import android.graphics.drawable.AnimationDrawable;

final class LoadingAnimationStarter implements Runnable {
 final ZakerLoading loading;
 private final AnimationDrawable drawable;

 LoadingAnimationStarter(ZakerLoading zakerLoading,
  AnimationDrawable aAnimationDrawable) {
  this.loading = zakerLoading;
  this.drawable = aAnimationDrawable;
 }

 @Override
 public final void run() {
     if (this.drawable != null) {
          this.drawable.start();
     }
 }
}
