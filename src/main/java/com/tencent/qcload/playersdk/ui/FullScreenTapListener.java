package com.tencent.qcload.playersdk.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap on the picture asks for full screen, or out of it.
 */
class FullScreenTapListener extends GestureDetector.SimpleOnGestureListener {
    final VideoRootFrame frame;

    FullScreenTapListener(VideoRootFrame videoRootFrame) {
        frame = videoRootFrame;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (frame.toggleFullScreenHandler != null) {
            frame.toggleFullScreenHandler.onToggle();
        }
        return true;
    }
}
