package io.vov.vitamio;

import android.content.Context;

/**
 * Stand-in for Vitamio's Vitamio class (the Vitamio library is served by no registry), which
 * unpacks the library's native decoders once per install. The stand-in MediaPlayer hands its work
 * on to android.media.MediaPlayer, so there is nothing to unpack: initialize only records that it
 * ran.
 */
public class Vitamio {

    private static boolean initialized = false;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static boolean initialize(Context context) {
        initialized = true;
        return true;
    }
}
