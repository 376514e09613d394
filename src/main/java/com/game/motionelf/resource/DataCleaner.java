package com.game.motionelf.resource;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Wipes the app's own data: its caches (internal and on external storage), databases, shared
 * preferences and files, then any extra folders named by the caller.
 */
public class DataCleaner {

    public static void clear(Context context, String[] extraPaths) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
        File dataDir = new File(context.getApplicationInfo().dataDir);
        deleteContents(new File(dataDir, "databases"));
        deleteContents(new File(dataDir, "shared_prefs"));
        deleteContents(context.getFilesDir());
        if (extraPaths != null) {
            for (String path : extraPaths) {
                deleteContents(new File(path));
            }
        }
    }

    /** Deletes what the folder holds, leaving the folder itself; a missing folder is skipped. */
    static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
