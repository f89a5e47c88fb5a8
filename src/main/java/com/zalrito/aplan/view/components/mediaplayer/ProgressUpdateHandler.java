/*
 * Handles progress messages on the thread that created it and refreshes the current time text and
 * seek bar from the player. It does nothing while the player is paused, and clears playing once
 * the player is gone.
 */
package com.zalrito.aplan.view.components.mediaplayer;

import android.os.Handler;
import android.os.Message;

final class ProgressUpdateHandler extends Handler {
    final MediaPlayActivity activity;

    ProgressUpdateHandler(MediaPlayActivity ac) {
            this.activity = ac;
        }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.mediaPlayer == null) {
            activity.playing = false;
            return;
        } else if (!activity.mediaPlayer.isPlaying()) {
            return;
        }
        activity.playing = true;
        int position = activity.mediaPlayer.getCurrentPosition();

        activity.currentTimeView.setText(MediaPlayActivity.convertMSToDate(position));

        int duration = activity.mediaPlayer.getDuration();
        int max = activity.seekBar.getMax();

        // Scales the position into the seek bar range. For example, 30000 of 120000 ms with max
        // 100 gives 25. Multiplying before dividing keeps the integer result from collapsing to 0.
        int pos = position * max / duration;
        activity.seekBar.setProgress(pos);

    }
}
