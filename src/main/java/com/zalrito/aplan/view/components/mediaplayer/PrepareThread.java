/*
 * Prepares the activity's MediaPlayer off the UI thread: it resets the player, points it at the
 * activity's url and surface, registers a PlaybackStartListener with the start position, and
 * prepares synchronously. Views are touched only through runOnUiThread, either to show the total
 * duration or, on any exception, to hide the loading view and show a network-error toast.
 */
package com.zalrito.aplan.view.components.mediaplayer;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.zalrito.aplan.R;

final class PrepareThread extends Thread {
	int position = 0;
	final MediaPlayActivity activity;

	public PrepareThread(MediaPlayActivity activity, int position) {
		super();
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void run() {
		Message message = Message.obtain();
		try {
			Log.i("hck", "runrun  " + activity.url);
			// Reset first so a player that was used before can take a new data source.
			activity.mediaPlayer.reset();
			activity.mediaPlayer.setDataSource(activity.url);
			activity.mediaPlayer.setDisplay(activity.surfaceView.getHolder());
			activity.mediaPlayer.setOnPreparedListener(new PlaybackStartListener(activity,position));
			// prepare blocks this thread until the source is ready, so getDuration below reads the
			// real length.
			activity.mediaPlayer.prepare();
			int duration = activity.mediaPlayer.getDuration();
			activity.runOnUiThread(() -> activity.totalTimeView.setText(MediaPlayActivity.convertMSToDate(duration)));
		} catch (Exception e) {
			message.what = 2;
			Log.e("hck", e.toString());
			// The video can't be had: the loading view goes and the user, unless leaving, is told.
			if (!activity.isFinishing()) activity.runOnUiThread(() -> {
				activity.loadingView.setVisibility(View.GONE);
				activity.showToast(R.string.net_error);
			});
		}
		super.run();
	}
}
