/*
 * Runs on the Timer's own thread and sends an empty message to controlsHandler. The handler
 * ignores the message's what value and toggles the controls, which hides them because they were
 * shown when this task was scheduled.
 */
package com.zalrito.aplan.view.components.mediaplayer;

import java.util.TimerTask;

final class ControlsAutoHideTask extends TimerTask {
    final MediaPlayActivity activity;

    ControlsAutoHideTask(MediaPlayActivity ac) {
        this.activity = ac;
    }

    @Override
    public final void run() {
        activity.controlsHandler.sendEmptyMessage(1);
    }
}
