package com.zalrito.aplan.view.activities;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zalrito.aplan.R;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Movie variant of the detail touch handling: on a move while firstLaunch is set, the reserve button
 * slides in.
 */
final class MovieDetailTouchListener implements View.OnTouchListener {
    final MovieDetailActivity activity;
    private float lastTouchY;

    MovieDetailTouchListener(MovieDetailActivity activity) {
        this.activity = activity;
        lastTouchY = 0.0F;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouch(View view, MotionEvent event) {
        if (activity.firstLaunch) {
            // The stored Y is only used in the log line.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouchY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                Log.e("detail", event.getY() + "," + lastTouchY);
                int buttonHeight = (int) activity.getResources().getDimension(R.dimen.activity_reserve_btn_height);
                float values[] = new float[2];
                values[0] = buttonHeight;
                values[1] = 0.0F;
                // Animates from one button height below its place back to 0 over 700 ms.
                ObjectAnimator.ofFloat(activity.reserveButton, "translationY", values).setDuration(700L).start();
                MovieDetailActivity.clearFirstLaunch(activity);
            }
        }
        return false;
    }
}
