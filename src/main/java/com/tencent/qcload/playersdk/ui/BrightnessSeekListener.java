/*
 * Passes each seek bar progress value straight to the frame's setBrightness, for user drags and
 * programmatic changes alike. Touch start and stop do nothing.
 */
package com.tencent.qcload.playersdk.ui;

import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VideoRootFrame frame;

    BrightnessSeekListener(VideoRootFrame videoRootFrame) {
        frame = videoRootFrame;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        frame.setBrightness(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {}
}
