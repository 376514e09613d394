package com.game.motionelf.floating;

import java.io.File;

/**
 * What the search for a game's config found: the file if it is there, whether a config is known
 * for the game, and the test config when the key test runs.
 */
public class LoadResult {
    public File file = null;
    public boolean pending = false;
    public File config = null;
}
