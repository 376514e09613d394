package com.google.android.exoplayer;

/**
 * Stand-in for ExoPlayer 1's MediaCodecAudioTrackRenderer: the sound track. The platform player
 * that plays the source plays the sound with the picture, so this renderer takes no messages.
 */
public class MediaCodecAudioTrackRenderer extends TrackRenderer {

    public MediaCodecAudioTrackRenderer(SampleSource source) {
        super(source);
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }

    @Override
    void attach(android.media.MediaPlayer player) {
    }
}
