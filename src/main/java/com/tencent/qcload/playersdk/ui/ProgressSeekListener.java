/*
 * Links the progress seek bar to playback. While a drag lasts, the controller stays shown and
 * periodic refresh stops, and each user move seeks. On release, progress and play state refresh,
 * the controller shows for 3000 and the refresh restarts.
 */
package com.tencent.qcload.playersdk.ui;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final VideoControllerView host;

    ProgressSeekListener(VideoControllerView videoControllerView) {

        host = videoControllerView;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        host.show(3600000);
        host.dragging = true;
        host.handler.removeMessages(2);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
        if (host.playerControl != null) {
            if (fromuser) {
                // The bar is read as 0..1000, so progress 250 of a 200000 duration seeks to 50000.
                // Working in long keeps duration * progress from overflowing int.
                long newposition = (long) host.playerControl.getDuration() * progress / 1000L;
                host.playerControl.seekTo((int) newposition);
                if (host.currentTimeView != null) {
                    host.currentTimeView.setText(host.formatTime((int) newposition));
                }
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        host.dragging = false;
        host.updateProgress();
        host.updatePausePlay();
        host.show(3000);
        host.handler.sendEmptyMessage(2);
    }
}
