/*
 * Sends one empty message to progressHandler per run and, while playing stays true, re-posts
 * progressTicker a second later, so ticking ends once playing is false.
 */
package com.zalrito.aplan.view.components.mediaplayer;

import android.os.Message;

final class ProgressUpdater implements Runnable {

	final MediaPlayActivity activity;

	ProgressUpdater(MediaPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.progressHandler.sendMessage(Message.obtain());
		if (activity.playing) {
			activity.progressHandler.postDelayed(activity.progressTicker, 1000L);
		}
	}

}
