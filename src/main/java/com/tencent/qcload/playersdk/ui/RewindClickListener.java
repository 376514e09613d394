/*
 * On click, seeks 5000 before the current position, refreshes progress and shows the controller
 * with a 3000 timeout. A negative target is left to the player control's seekTo.
 */
package com.tencent.qcload.playersdk.ui;

import android.view.View;

class RewindClickListener implements View.OnClickListener {
    final VideoControllerView host;

    RewindClickListener(VideoControllerView videoControllerView) {

        host = videoControllerView;
    }

    @Override
    public void onClick(View view) {
        if (host.playerControl != null) {
            int i = host.playerControl.getCurrentPosition() - 5000;
            host.playerControl.seekTo(i);
            host.updateProgress();
            host.show(3000);
        }
    }
}
