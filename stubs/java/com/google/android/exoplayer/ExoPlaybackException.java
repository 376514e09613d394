package com.google.android.exoplayer;

/**
 * Stand-in for ExoPlayer 1's ExoPlaybackException: an error that stopped the playing.
 */
public class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message) {
        super(message);
    }
}
