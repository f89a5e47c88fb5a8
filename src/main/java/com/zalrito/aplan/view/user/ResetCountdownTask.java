/*
 * Timer tick that increments the reset screen's countdown and posts 0 to its handler. At exactly
 * 60 it instead cancels the timer and posts 273.
 */
package com.zalrito.aplan.view.user;

import java.util.TimerTask;

final class ResetCountdownTask extends TimerTask {
	final ResetPasswordActivity activity;

	ResetCountdownTask(ResetPasswordActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		activity.countdown++;
		if (activity.countdown == 60) {
			activity.timer.cancel();
			activity.handler.sendEmptyMessage(273);
		} else {
			activity.handler.sendEmptyMessage(0);
		}
	}
}
