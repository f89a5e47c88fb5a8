/*
 * Receives the player's buffering percentage and does nothing with it. MediaPlayActivity.onCreate
 * registers it on the new player.
 */
package com.zalrito.aplan.view.components.mediaplayer;

import android.media.MediaPlayer;

final class BufferingUpdateListener implements
        MediaPlayer.OnBufferingUpdateListener {
    final MediaPlayActivity activity;
    BufferingUpdateListener (MediaPlayActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }
}
