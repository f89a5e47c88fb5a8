/*
 * A prepared listener that begins playback once the player is ready. It hides the loading view,
 * both bars and the play button, enables the play button for later taps, and marks the controls
 * hidden. It then starts the player, seeks when the position given at construction is positive,
 * and starts the progress ticker thread.
 */
package com.zalrito.aplan.view.components.mediaplayer;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

final class PlaybackStartListener implements MediaPlayer.OnPreparedListener {

    final MediaPlayActivity activity;
    int seekPosition;

    public PlaybackStartListener(MediaPlayActivity activity, int msec) {
        this.activity = activity;
        this.seekPosition = msec;
    }

    @SuppressLint("NewApi")
    @Override
    public final void onPrepared(MediaPlayer mp) {
        Log.i("player", "play");
        Log.i("player", "post " + seekPosition);
        activity.loadingView.setVisibility(View.GONE);
        activity.bottomBar.setVisibility(View.GONE);
        activity.topBar.setVisibility(View.GONE);
        activity.playButton.setVisibility(View.INVISIBLE);
        activity.playButton.setEnabled(true);
        activity.controlsVisible = false;
        // The back button sets the player to null after releasing it, so playback starts only
        // while the player still exists.
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.start();
            if (seekPosition > 0) {
                Log.i("player", "seekTo ");
                activity.mediaPlayer.seekTo(seekPosition);
            }
            new Thread(activity.progressTicker).start();
        }
    }
}
