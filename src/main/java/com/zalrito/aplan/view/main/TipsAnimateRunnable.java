/*
 * Delayed task that slides the fragment's tips view back up by distance pixels over 700 ms,
 * undoing the slide-in started in onLoadFinished.
 */
package com.zalrito.aplan.view.main;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Runnable方法用于在10秒后进行TabTips的消失效果
 */
final class TipsAnimateRunnable implements Runnable {

    final ActivityListFragment fragment;
    /**
     * The tips height in pixels.
     */
    private final int distance;

    TipsAnimateRunnable(final ActivityListFragment fragment, final int distance) {
        super();
        this.fragment = fragment;
        this.distance = distance;
    }

    @Override
    public final void run() {
        // Animates from 0 to -distance, the reverse of the show animation; visibility is not
        // changed, so the view stays VISIBLE above its spot.
        ObjectAnimator.ofFloat(this.fragment.tipsView, "translationY", new float[] {0.0F, -this.distance}).setDuration(700L).start();
    }
}
