package com.zalrito.aplan.view.components.mediaplayer;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final MediaPlayActivity activity;

    BackClickListener(MediaPlayActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onClick(View v) {
        // The player is stopped if playing and released either way; onDestroy skips it because
        // the field is null.
        if (activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.stop();
        }
        activity.mediaPlayer.release();
        activity.mediaPlayer = null;
        activity.back();
    }
}
