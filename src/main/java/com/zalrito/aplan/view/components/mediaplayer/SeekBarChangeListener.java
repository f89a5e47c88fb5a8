/*
 * Only the end of a drag causes a seek, so progress changes made by ProgressUpdateHandler's
 * setProgress never move playback.
 */
package com.zalrito.aplan.view.components.mediaplayer;

import android.widget.SeekBar;

/**
 * 拖动结束后按进度比例跳转到视频中对应的毫秒位置
 */
final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final MediaPlayActivity activity;

    SeekBarChangeListener (MediaPlayActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Maps progress back to ms. For example, progress 25 of max 100 on a 120000 ms video seeks
        // to 30000.
        int seekPos = activity.seekBar.getProgress() * (activity.mediaPlayer.getDuration()) / (activity.seekBar.getMax());
        activity.mediaPlayer.seekTo(seekPos);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
    }
}
