/*
 * Runs when playback reaches the end. It clears playing so the next play-button press restarts the
 * progress ticker, and shows the play icon. It then shows the full duration as the current time
 * and toggles the controls the same way ControlsToggleHandler does, scheduling a five-second
 * auto-hide when it shows them.
 */
package com.zalrito.aplan.view.components.mediaplayer;

import android.media.MediaPlayer;
import android.view.View;

import com.zalrito.aplan.R;

import java.util.Timer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final MediaPlayActivity activity;

    PlaybackCompletionListener (MediaPlayActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playing = false;
        activity.playButton.setBackgroundResource(R.drawable.media_play_bt);
        // The duration is shown as the final current time so it matches the total. For example,
        // 90000 ms shows 00:01:30.
        int position = activity.mediaPlayer.getDuration();
        activity.currentTimeView.setText(MediaPlayActivity.convertMSToDate(position));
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
