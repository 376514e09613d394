package io.vov.vitamio.widget;

import android.view.SurfaceHolder;

/**
 * Part of the VideoView_Vencent stand-in: gives the player the view's surface to draw on while
 * there is one.
 */
class VideoSurfaceCallback implements SurfaceHolder.Callback {

    final VideoView_Vencent view;

    VideoSurfaceCallback(VideoView_Vencent view) {
        this.view = view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        view.surfaceHolder = holder;
        if (view.player != null) {
            view.player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        view.surfaceHolder = null;
        if (view.player != null) {
            view.player.setDisplay(null);
        }
    }
}
