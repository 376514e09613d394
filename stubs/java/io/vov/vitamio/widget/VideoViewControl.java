package io.vov.vitamio.widget;

import android.widget.MediaController;

/**
 * Part of the MediaController_Vencent stand-in: lets the platform controller drive a
 * VideoView_Vencent, and tells the controller's onPauseListener of each play and pause.
 */
class VideoViewControl implements MediaController.MediaPlayerControl {

    final MediaController_Vencent controller;
    final VideoView_Vencent view;

    VideoViewControl(MediaController_Vencent controller, VideoView_Vencent view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void start() {
        view.start();
        if (controller.pauseListener != null) {
            controller.pauseListener.onPlay();
        }
    }

    @Override
    public void pause() {
        view.pause();
        if (controller.pauseListener != null) {
            controller.pauseListener.onPause();
        }
    }

    @Override
    public int getDuration() {
        return (int) view.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return (int) view.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        view.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return view.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return view.bufferPercentage;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    /** The stand-in attaches no audio effects, so no session is named. */
    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
