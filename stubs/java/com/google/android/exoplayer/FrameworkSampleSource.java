package com.google.android.exoplayer;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

/**
 * Stand-in for ExoPlayer 1's FrameworkSampleSource, the source read by the platform's own
 * extractor: it keeps the media's address for the player that the stand-in ExoPlayer hands on to.
 */
public final class FrameworkSampleSource implements SampleSource {

    final Context context;
    final Uri uri;
    final Map<String, String> headers;

    public FrameworkSampleSource(Context context, Uri uri, Map<String, String> headers) {
        this.context = context;
        this.uri = uri;
        this.headers = headers;
    }
}
