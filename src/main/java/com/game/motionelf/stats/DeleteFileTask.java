/*
 * Runnable that deletes the file at path. The boolean from File.delete is ignored, and exceptions,
 * such as the NullPointerException from a null path, are printed and swallowed.
 */
package com.game.motionelf.stats;

import java.io.File;

class DeleteFileTask implements Runnable {
    final LocalResourceManager  owner;

    private final String path;

    DeleteFileTask(LocalResourceManager own,String path){
        owner=own;
        this.path=path;
    }

    @Override
    public void run() {
        try {
            File file = new File(path);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
