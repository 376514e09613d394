package com.google.android.exoplayer;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the ExoPlayer stand-in: the player that Factory.newInstance gives. It plays the
 * FrameworkSampleSource of its renderers with android.media.MediaPlayer and reports its states
 * (preparing, ready, ended, idle after an error) to the listeners.
 */
final class ExoPlayerImpl implements ExoPlayer {

    private final MediaPlayer player = new MediaPlayer();
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private TrackRenderer[] renderers = new TrackRenderer[0];
    private boolean playWhenReady = false;
    private int playbackState = STATE_IDLE;
    int bufferedPercentage = 0;

    ExoPlayerImpl() {
        PlayerEvents events = new PlayerEvents(this);
        player.setOnPreparedListener(events);
        player.setOnCompletionListener(events);
        player.setOnErrorListener(events);
        player.setOnBufferingUpdateListener(events);
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void prepare(TrackRenderer... renderers) {
        this.renderers = renderers;
        for (TrackRenderer renderer : renderers) {
            if (renderer.source instanceof FrameworkSampleSource) {
                FrameworkSampleSource source = (FrameworkSampleSource) renderer.source;
                try {
                    player.setDataSource(source.context, source.uri, source.headers);
                    player.prepareAsync();
                    setState(STATE_PREPARING);
                } catch (IOException | RuntimeException e) {
                    // Reported after prepare returns, on the main looper, as the player's errors come.
                    ExoPlaybackException error = new ExoPlaybackException(String.valueOf(e.getMessage()));
                    new Handler(Looper.getMainLooper()).post(() -> onError(error));
                }
                return;
            }
        }
    }

    @Override
    public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
        try {
            target.handleMessage(messageType, message);
        } catch (ExoPlaybackException e) {
            onError(e);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (playbackState == STATE_READY) {
            if (playWhenReady) {
                player.start();
            } else if (player.isPlaying()) {
                player.pause();
            }
        }
        setState(playbackState);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        if (playbackState == STATE_READY || playbackState == STATE_ENDED) {
            player.seekTo((int) positionMs);
            if (playbackState == STATE_ENDED) {
                setState(STATE_READY);
            }
        }
    }

    @Override
    public long getDuration() {
        return playbackState >= STATE_READY ? player.getDuration() : UNKNOWN_TIME;
    }

    @Override
    public long getCurrentPosition() {
        return playbackState >= STATE_READY ? player.getCurrentPosition() : 0L;
    }

    @Override
    public int getBufferedPercentage() {
        return bufferedPercentage;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void release() {
        player.release();
        playbackState = STATE_IDLE;
    }

    void onPrepared() {
        for (TrackRenderer renderer : renderers) {
            renderer.attach(player);
        }
        setState(STATE_READY);
        if (playWhenReady) {
            player.start();
        }
    }

    void onEnded() {
        setState(STATE_ENDED);
    }

    void onError(ExoPlaybackException error) {
        playbackState = STATE_IDLE;
        for (Listener listener : listeners) {
            listener.onPlayerError(error);
        }
    }

    private void setState(int state) {
        playbackState = state;
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
