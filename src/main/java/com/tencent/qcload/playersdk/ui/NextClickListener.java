/*
 * Forwards a click to the player control's skipForward and ignores it while no player control is
 * attached.
 */
package com.tencent.qcload.playersdk.ui;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final VideoControllerView host;

    NextClickListener(VideoControllerView videoControllerView) {

        host = videoControllerView;
    }

    @Override
    public void onClick(View view) {
        if (host.playerControl != null) {
            host.playerControl.skipForward();
        }
    }
}
