package com.google.android.exoplayer;

/**
 * Stand-in for ExoPlayer 1's TrackRenderer: renders one track of a source. In the stand-in the
 * platform player that the ExoPlayer hands on to does the rendering; a renderer is attached to it
 * once the player is prepared.
 */
public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    final SampleSource source;

    TrackRenderer(SampleSource source) {
        this.source = source;
    }

    /** The platform player that plays the source now takes this track's settings. */
    abstract void attach(android.media.MediaPlayer player);
}
