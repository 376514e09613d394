package com.game.motionelf.stats;

/**
 * Runnable that unpacks a .mpk or .dpk package and installs the game inside, off the calling
 * thread.
 */
class UnzipTask implements Runnable {
    final LocalResourceManager owner;
    private final String filePath;
    private final String packageKey;

    UnzipTask(LocalResourceManager man, String path, String key) {
        owner = man;
        filePath = path;
        packageKey = key;
    }

    @Override
    public void run() {
        owner.unzipAndInstall(filePath, packageKey);
    }
}
