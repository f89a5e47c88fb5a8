/*
 * Slides the reserve button into view the first time the user drags on the detail screen while
 * firstLaunch is set. It stores the Y of the last down event, logs it on the move, and then clears
 * the flag through the activity so that the animation plays once.
 */
package com.zalrito.aplan.view.activities;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zalrito.aplan.R;
import com.nineoldandroids.animation.ObjectAnimator;

final class ActivityDetailTouchListener implements View.OnTouchListener {
    final ActivityDetailActivity activity;
    private float lastTouchY;

    ActivityDetailTouchListener(ActivityDetailActivity activity) {
        this.activity = activity;
        lastTouchY = 0.0F;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouch(View view, MotionEvent event) {
        if (activity.firstLaunch) {
            // Only the down Y is recorded, and the move does not compare against it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouchY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                Log.e("detail", event.getY() + "," + lastTouchY);
                // The button height comes from resources in pixels and is cast down to an int; for
                // a height of 48 px, translationY animates from 48 to 0 over 700 ms.
                int buttonHeight = (int) activity.getResources().getDimension(R.dimen.activity_reserve_btn_height);
                float values[] = new float[2];
                values[0] = buttonHeight;
                values[1] = 0.0F;
                ObjectAnimator.ofFloat(activity.reserveButton, "translationY", values).setDuration(700L).start();
                // With firstLaunch cleared, later touches skip the whole block.
                ActivityDetailActivity.clearFirstLaunch(activity);
            }
        }
        // Returning false lets the touch go on to the view's normal handling.
        return false;
    }
}
