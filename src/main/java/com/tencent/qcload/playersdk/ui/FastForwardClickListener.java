/*
 * On click, seeks 15000 past the current position, refreshes the progress display and shows the
 * controller with a 3000 timeout. Nothing happens while no player control is attached.
 */
package com.tencent.qcload.playersdk.ui;

import android.view.View;

class FastForwardClickListener implements View.OnClickListener {
    final VideoControllerView host;

    FastForwardClickListener(VideoControllerView videoControllerView) {

        host = videoControllerView;
    }

    @Override
    public void onClick(View view) {
        if (host.playerControl != null) {
            int i = host.playerControl.getCurrentPosition() + 15000;
            host.playerControl.seekTo(i);
            host.updateProgress();
            host.show(3000);
        }
    }
}
