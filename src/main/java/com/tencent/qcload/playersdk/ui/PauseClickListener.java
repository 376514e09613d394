/*
 * On click, calls the controller view's doPause, then shows it with a 3000 timeout.
 */
package com.tencent.qcload.playersdk.ui;

import android.view.View;

class PauseClickListener implements View.OnClickListener {
    final VideoControllerView host;

    PauseClickListener(VideoControllerView videoControllerView) {

        host = videoControllerView;
    }

    @Override
    public void onClick(View view) {
        host.doPause();
        host.show(3000);
    }
}
