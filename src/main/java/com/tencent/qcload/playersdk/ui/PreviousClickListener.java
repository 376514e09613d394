/*
 * Forwards a click to the player control's skipBackward and does nothing while no player control
 * is attached.
 */
package com.tencent.qcload.playersdk.ui;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
    final VideoControllerView host;

    PreviousClickListener(VideoControllerView videoControllerView) {

        host = videoControllerView;
    }

    @Override
    public void onClick(View view) {
        if (host.playerControl != null) {
            host.playerControl.skipBackward();
        }
    }
}
