/*
 * Toggles the player controls on the thread that created controlsHandler. Hiding removes the play
 * button and both bars and clears controlsVisible. Showing restores them, makes the surface
 * visible, sets controlsVisible, and schedules a ControlsAutoHideTask. Five seconds later that
 * task sends the next message here, which hides the controls again.
 */
package com.zalrito.aplan.view.components.mediaplayer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Timer;

final class ControlsToggleHandler extends Handler {
    final MediaPlayActivity activity;

    ControlsToggleHandler(MediaPlayActivity ac) {
        this.activity = ac;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.controlsVisible) {
            activity.playButton.setVisibility(View.GONE);
            activity.bottomBar.setVisibility(View.GONE);
            activity.topBar.setVisibility(View.GONE);
            activity.controlsVisible = false;
        } else {
            activity.bottomBar.setVisibility(View.VISIBLE);
            activity.topBar.setVisibility(View.VISIBLE);
            activity.playButton.setVisibility(View.VISIBLE);
            activity.surfaceView.setVisibility(View.VISIBLE);
            activity.controlsVisible = true;
            // wait five second to hide
            activity.hideTimer = new Timer();
            activity.hideTimer
                    .schedule(new ControlsAutoHideTask(activity), 5000);
        }
    }
}
