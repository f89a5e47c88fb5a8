/*
 * One-shot thread that clears MainActivity's back-press count after a sleep. isRunning reports
 * whether that sleep is in progress, and the flag is volatile so other threads see it.
 */
package com.zalrito.aplan.view.main;

// 1.5秒后重置计数
final class BackPressResetThread extends Thread {
    final MainActivity activity;
    volatile boolean running;

    BackPressResetThread(final MainActivity activity) {
        super();
        this.running = false;
        this.activity = activity;
    }

    public final boolean isRunning() {
        return this.running;
    }

    @Override
    public final void run() {
        super.run();
        this.running = true;

        try {
            // An interrupt only cuts the wait short; the count is still reset afterwards.
            Thread.sleep(1500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        this.activity.backPressCount = 0;
        this.running = false;
    }
}
