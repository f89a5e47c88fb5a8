/*
 * Handles taps on the video surface by toggling the bars and play button. Showing them also starts
 * a five-second auto-hide, which a ControlsAutoHideTask delivers through controlsHandler.
 */
package com.zalrito.aplan.view.components.mediaplayer;

import android.view.View;

import java.util.Timer;

final class ToggleControlsClickListener implements View.OnClickListener {
    final MediaPlayActivity activity;

    ToggleControlsClickListener (MediaPlayActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onClick(View v) {
        // The old timer is cancelled first, so a pending auto-hide cannot fire right after this
        // tap and undo it. A cancelled Timer cannot schedule again, which is why a new one is
        // created below.
        if (activity.hideTimer != null) {
            activity.hideTimer.cancel();
        }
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
            activity.hideTimer.schedule(new ControlsAutoHideTask(activity), 5000);
        }
    }
}
