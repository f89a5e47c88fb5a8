/*
 * Ties the MediaPlayActivity's player to the life of its video surface: when the surface appears a
 * PrepareThread is started, from savedPosition if one was saved, and when it goes away a playing
 * video's position is saved and the player stopped. savedPosition is the state carried between the
 * two callbacks.
 */
package com.zalrito.aplan.view.components.mediaplayer;

import android.view.SurfaceHolder;
import android.view.View;

final class SurfaceCallback implements SurfaceHolder.Callback {

	final MediaPlayActivity activity;

	SurfaceCallback(MediaPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {

	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		if (activity.savedPosition > 0 && activity.url != null) {
			new PrepareThread(activity, activity.savedPosition).start();
			activity.playing = true;
			int max = activity.seekBar.getMax();
			int duration = activity.mediaPlayer.getDuration();
			// Places the bar at the saved point as a share of max, e.g. max 100, savedPosition
			// 30000 and duration 120000 give 100*30000/120000 = 25.
			activity.seekBar.setProgress(max * activity.savedPosition / duration);

			// Cleared so a later surfaceCreated starts from zero unless surfaceDestroyed saves a
			// new position first.
			activity.savedPosition = 0;
			activity.loadingView.setVisibility(View.GONE);
		} else {
			new PrepareThread(activity, 0).start();
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		// Only a playing player's position is saved; otherwise savedPosition keeps its earlier
		// value.
		if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
			activity.savedPosition = activity.mediaPlayer.getCurrentPosition();
			activity.mediaPlayer.stop();
			activity.playing = false;
			activity.loadingView.setVisibility(View.GONE);
		}
		if (activity.hideTimer != null) {
			activity.hideTimer.cancel();
		}
	}

}
