/*
 * A prepared listener that does nothing. MediaPlayActivity.onCreate installs it on the newly
 * created player.
 */
package com.zalrito.aplan.view.components.mediaplayer;

import android.media.MediaPlayer;

final class EmptyPreparedListener implements MediaPlayer.OnPreparedListener {
        final MediaPlayActivity activity;
        EmptyPreparedListener(MediaPlayActivity ac) {
            this.activity = ac;
        }
        @Override
        public final void onPrepared(MediaPlayer mp) {

        }
}
