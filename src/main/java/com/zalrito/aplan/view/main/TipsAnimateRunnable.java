package com.zalrito.aplan.view.main;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Runnable方法用于在10秒后进行TabTips的消失效果
 */
final class TipsAnimateRunnable implements Runnable {

    final ActivityListFragment fragment;
    /**
     * Holds the tips height in pixels; despite the name it is a distance, not a time.
     */
    private final int delay;

    TipsAnimateRunnable(final ActivityListFragment fragment, final int delay) {
        super();
        this.fragment = fragment;
        this.delay = delay;
    }

    @Override
    public final void run() {
        ObjectAnimator.ofFloat(this.fragment.tipsView, "translationY", new float[] {0.0F, -this.delay}).setDuration(700L).start();
    }
}
