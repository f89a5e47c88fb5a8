/*
 * Registers a repeating broadcast alarm for message checks, throttled so that repeated calls
 * within the repeat interval do nothing.
 */
package com.zalrito.aplan.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 消息通知调度器
 */
public final class MessageCheckScheduler {
    final long repeatInterval = 30 * 60 * 1000;//30分钟
    final long initialDelay = 10 * 60 * 1000;//10分钟

    /**
     * Static, so every instance in the process shares the throttle; the starting value of zero
     * lets the first call always schedule.
     */
    static long lastScheduled = 0;
    Context context;

    public MessageCheckScheduler(Context context) {
        this.context = context;
    }

    /**
     * 安排收取消息闹钟
     */
    public final void scheduleCheck() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastScheduled <= repeatInterval) {
            //上次安排时间在{@code repeatInterval}之内，返回
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent intentToFire = new Intent("com.zalrito.aplan.check_message");
        // FLAG_CANCEL_CURRENT with request code 0 cancels any earlier PendingIntent for this
        // action, so rescheduling replaces the alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentToFire, PendingIntent.FLAG_CANCEL_CURRENT);
        // First fires 10 minutes from now, then about every 30 minutes, waking the device.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, currentTime + initialDelay, repeatInterval, pendingIntent);
        lastScheduled = currentTime;
    }
}
