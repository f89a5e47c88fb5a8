/*
 * Shrinks a PullHeaderLayout's height from startHeight by heightDelta over a fixed duration,
 * ticking about every 15 ms and shaping progress with PullHeaderLayout.interpolator. At the end it
 * sets the final height and restores a saved list selection if there is one. When a refresh
 * runnable is set, it starts that runnable on a new thread and notifies the header.
 */
package com.zalrito.aplan.view.components.simplepulltorefreshlistview;

import android.os.CountDownTimer;
import android.view.animation.AnimationUtils;

final class ScrollCountDownTimer extends CountDownTimer {

    private long startTime;
    final PullHeaderLayout header;
    private float progressPerMs;

    public ScrollCountDownTimer(PullHeaderLayout header, long durationMillis) {
        super(durationMillis, 15);
        this.header = header;
        // Turns elapsed ms into progress: with a 300 ms duration, 150 ms elapsed gives t = 0.5.
        this.progressPerMs = 1F / durationMillis;
    }

    /**
     * Call this instead of start(), since onTick measures elapsed time from startTime.
     */
    public final void startTimer() {
        startTime = AnimationUtils.currentAnimationTimeMillis();
        start();
    }

    @Override
    public final void onFinish() {
        // -1 marks no saved selection.
        if (header.selectPosition != -1) {
            header.content.scrollToPosition(header.selectPosition);
            header.onSelectionRestored();
        }
        // Ticks can stop short of full progress, so the final height startHeight - heightDelta is
        // set here.
        header.setHeaderHeight((int) (header.startHeight - header.heightDelta * 1.0F));
        if (header.refreshRunnable != null) {
            // The refresh runs on a new thread, which posts OnRefreshListener.onRefresh to the UI
            // thread.
            new Thread(header.refreshRunnable).start();
            header.onRefreshStarted();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        int duration = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
        float t = duration * progressPerMs;
        float interpolation = PullHeaderLayout.interpolator.getInterpolation(t);
        int target = (int) (header.startHeight - heightDeltaOf(interpolation));
        header.setHeaderHeight(target);
    }

    private float heightDeltaOf(float interpolation) {
        return interpolation * header.heightDelta;
    }
}
