/*
 * Drives a controller view through handler messages: message 1 hides it, and message 2 refreshes
 * progress and schedules itself again. The view is held weakly, so messages that arrive once it is
 * gone or has no player control are dropped.
 */
package com.tencent.qcload.playersdk.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ControllerHandler extends Handler {
    private final WeakReference<VideoControllerView> viewRef;

    ControllerHandler(VideoControllerView videoControllerView) {
        viewRef = new WeakReference<VideoControllerView>(videoControllerView);
    }

    @Override
    public void handleMessage(Message message) {
        VideoControllerView view = viewRef.get();
        if (view == null || view.playerControl == null) {
            return;
        }
        switch (message.what) {
        case 1:
            view.hide();
            break;

        case 2:
            int duration = view.updateProgress();
            if (!view.dragging && view.showing && view.playerControl.isPlaying()) {
                // The delay lands the next tick near the next whole second of the value
                // updateProgress returns; 12300 gives 700 ms.
                this.sendMessageDelayed(obtainMessage(2), 1000 - ((long) duration % 1000));
            }
        }
    }
}
