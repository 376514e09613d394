/*
 * On click, calls the controller view's doPlay, then shows it with a 3000 timeout.
 */
package com.tencent.qcload.playersdk.ui;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final VideoControllerView host;

    PlayClickListener(VideoControllerView videoControllerView) {

        host = videoControllerView;
    }

    @Override
    public void onClick(View view) {
        host.doPlay();
        host.show(3000);
    }
}
