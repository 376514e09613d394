/*
 * Describes one storage root: its last path segment, three app subdirectories under it, and its
 * total and free space. The constructor derives the paths, fills in the space figures and creates
 * the motionelfapk and tempapk folders if they are absent. refreshSpace can be called again later
 * to update the byte counts, and mode reports whether the root could be read.
 */
package com.tormeren.video.model;

import android.os.StatFs;

import java.io.File;

/**
 * storage info
 */
public class StorageInfo {

    public int state = -1;
    public String dirName = "";
    public String rootPath = "";
    public String motionDir = "";
    public String feizhiDir = "";
    public String tempDir = "";
    public long freeBytes = 0;
    public long totalBytes = 0;
    public int mode = 0;
    public int index = -1;

    public StorageInfo(String rootPath) {
        this.rootPath = rootPath;

        //get name
        int pos = rootPath.lastIndexOf("/");
        // dirName is the text after the last slash, e.g. /storage/sdcard1 gives sdcard1; a path
        // whose only slash is at index 0, such as /mnt, is kept whole.
        this.dirName = rootPath.substring(pos > 0 ? pos + 1: 0);
        this.motionDir = this.rootPath + "/motionelfapk" + "/";
        this.feizhiDir = this.rootPath + "/feizhi" + "/";
        this.tempDir = this.rootPath + "/tempapk" + "/";

        refreshSpace();

        File motion = new File(this.motionDir);
        if(!motion.exists()) {
            motion.mkdirs();
        }

        File temp = new File(this.tempDir);
        if(!temp.exists()) {
            temp.mkdirs();
        }
    }

    public void refreshSpace() {
        try {
            File file = new File(this.rootPath);
            if (file.exists()) {
                StatFs statfs = new StatFs(this.rootPath);

                // The block size is stored as a long, so the products are computed in 64 bits. For
                // example, 4096-byte blocks times 1,000,000 blocks give 4,096,000,000 bytes, which
                // is past the int range.
                long blocSize = statfs.getBlockSize();
                long totalBlocks = statfs.getBlockCount();
                long availableBlocks = statfs.getAvailableBlocks();

                totalBytes = blocSize * totalBlocks;
                freeBytes = blocSize * availableBlocks;
                mode = 0;
            } else {
                // mode becomes -1 when the root is missing or StatFs throws, and the byte counts
                // keep their previous values.
                mode = -1;
            }
        } catch(Exception e) {
            mode = -1;
        }
    }
}
