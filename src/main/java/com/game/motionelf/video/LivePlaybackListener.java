package com.game.motionelf.video;

import android.view.View;

import io.vov.vitamio.MediaPlayer;

/**
 * Shows the live player's loading sign until the video plays and while it buffers, and says so
 * when the video can't be played.
 */
class LivePlaybackListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnErrorListener {

    final ActivityVideoPlayerLive activity;

    LivePlaybackListener(ActivityVideoPlayerLive activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            activity.loadingView.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            activity.loadingView.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.showNoPlay();
        return true;
    }
}
