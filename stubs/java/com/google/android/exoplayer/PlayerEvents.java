package com.google.android.exoplayer;

import android.media.MediaPlayer;

/**
 * Part of the ExoPlayer stand-in: passes the platform player's events on to the ExoPlayerImpl
 * that owns it.
 */
class PlayerEvents implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

    final ExoPlayerImpl exoPlayer;

    PlayerEvents(ExoPlayerImpl exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        exoPlayer.onPrepared();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        exoPlayer.onEnded();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        exoPlayer.onError(new ExoPlaybackException("media error " + what + "/" + extra));
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        exoPlayer.bufferedPercentage = percent;
    }
}
