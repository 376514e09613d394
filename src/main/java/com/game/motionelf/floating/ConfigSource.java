package com.game.motionelf.floating;

/**
 * Where a game's config is looked for.
 */
public class ConfigSource {
    /** The user's own configs in the external cfg folder. */
    public static final int LOCAL = 0;
}
