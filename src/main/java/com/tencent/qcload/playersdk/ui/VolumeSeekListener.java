/*
 * Applies each seek bar value as the volume of audio stream 3 with no flags, and copies it into
 * the frame's volume field. Touch start and stop do nothing.
 */
package com.tencent.qcload.playersdk.ui;

import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VideoRootFrame frame;

    VolumeSeekListener(VideoRootFrame videoRootFrame) {
        frame = videoRootFrame;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        frame.volume = seekBar.getProgress();
        frame.audioManager.setStreamVolume(3, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {}
}
