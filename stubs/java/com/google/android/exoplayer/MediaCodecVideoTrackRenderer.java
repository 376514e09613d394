package com.google.android.exoplayer;

import android.view.Surface;

/**
 * Stand-in for ExoPlayer 1's MediaCodecVideoTrackRenderer: the video track, drawn on the surface
 * sent to it with MSG_SET_SURFACE (the platform player that plays the source draws it).
 */
public class MediaCodecVideoTrackRenderer extends TrackRenderer {

    public static final int MSG_SET_SURFACE = 1;

    private Surface surface = null;
    private android.media.MediaPlayer output = null;

    public MediaCodecVideoTrackRenderer(SampleSource source, int videoScalingMode) {
        super(source);
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SET_SURFACE) {
            surface = (Surface) message;
            if (output != null) {
                output.setSurface(surface);
            }
        }
    }

    @Override
    void attach(android.media.MediaPlayer player) {
        output = player;
        player.setSurface(surface);
    }
}
