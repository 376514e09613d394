package com.google.android.exoplayer;

/**
 * Stand-in for ExoPlayer 1's ExoPlayer interface (ExoPlayer 1 is not on the class path here),
 * with the members the QCloud player UI calls, under their real names. Factory.newInstance gives
 * a player that hands the playing on to android.media.MediaPlayer.
 */
public interface ExoPlayer {

    long UNKNOWN_TIME = -1;

    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;

    /** Something a message can be sent to through the player, such as a renderer. */
    interface ExoPlayerComponent {
        void handleMessage(int messageType, Object message) throws ExoPlaybackException;
    }

    interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(ExoPlaybackException error);
    }

    final class Factory {

        private Factory() {
        }

        public static ExoPlayer newInstance(int rendererCount) {
            return new ExoPlayerImpl();
        }
    }

    void addListener(Listener listener);

    void prepare(TrackRenderer... renderers);

    void sendMessage(ExoPlayerComponent target, int messageType, Object message);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void seekTo(long positionMs);

    long getDuration();

    long getCurrentPosition();

    int getBufferedPercentage();

    int getPlaybackState();

    void release();
}
