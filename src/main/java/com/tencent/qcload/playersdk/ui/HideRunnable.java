package com.tencent.qcload.playersdk.ui;

import android.view.View;

/**
 * Hides the toast only if hideToken has not changed since this runnable was created.
 */
class HideRunnable implements Runnable {
    final VideoRootFrame frame;

    int expectedToken;

    HideRunnable(VideoRootFrame videoRootFrame) {
        frame = videoRootFrame;
        expectedToken = VideoRootFrame.hideToken;
    }

    @Override
    public void run() {
        // Only hide if no newer request has replaced this one
        if (expectedToken == VideoRootFrame.hideToken) {
            frame.toastView.setVisibility(View.GONE);
        }
    }
}
