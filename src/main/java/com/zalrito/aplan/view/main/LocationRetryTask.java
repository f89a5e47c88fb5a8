/*
 * Timer task that stops MainActivity's location client and then starts a two-argument
 * CategoryLoadTask, which reads the categories through the cache.
 */
package com.zalrito.aplan.view.main;

import java.util.TimerTask;

// 停止定位并加载分类数据
final class LocationRetryTask extends TimerTask {
    final MainActivity activity;

    LocationRetryTask(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.locationClient.stop();
        final CategoryLoadTask task = new CategoryLoadTask(this.activity, this.activity);
        task.execute(new String[0]);
    }
}
