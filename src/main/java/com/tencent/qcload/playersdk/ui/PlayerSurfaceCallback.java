package com.tencent.qcload.playersdk.ui;

import android.view.SurfaceHolder;

/**
 * Gives the frame's player the surface to draw on while there is one.
 */
class PlayerSurfaceCallback implements SurfaceHolder.Callback {
    final VideoRootFrame frame;

    PlayerSurfaceCallback(VideoRootFrame videoRootFrame) {
        frame = videoRootFrame;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        frame.surface = holder.getSurface();
        if (frame.player != null) {
            frame.player.setSurface(frame.surface);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        frame.surface = null;
        if (frame.player != null) {
            frame.player.setSurface(null);
        }
    }
}
