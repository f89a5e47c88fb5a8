/*
 * Handles the play button. If the player is playing, it shows the play icon, pauses, and records
 * the position in savedPosition. Otherwise it starts the player and shows the stop icon. When
 * playing is false, as after completion, it first sets playing and starts a new progress ticker
 * thread, so the time and seek bar update again.
 */
package com.zalrito.aplan.view.components.mediaplayer;

import android.view.View;

import com.zalrito.aplan.R;

final class PlayPauseClickListener implements View.OnClickListener {
        final MediaPlayActivity activity;
        PlayPauseClickListener(MediaPlayActivity ac) {
            this.activity = ac;
        }

        @Override
        public void onClick(View view) {
            if (activity.mediaPlayer.isPlaying()) {
                activity.playButton
                        .setBackgroundResource(R.drawable.media_play_bt);
                activity.mediaPlayer.pause();
                activity.savedPosition = activity.mediaPlayer.getCurrentPosition();
            } else {
                if (!activity.playing) {
                    activity.playing = true;
                    new Thread(activity.progressTicker).start();
                }
                activity.mediaPlayer.start();
                activity.playButton.setBackgroundResource(R.drawable.media_stop_bt);
            }
        }
    }
