/*
 * Copies folders from two sources onto external storage. Each subdirectory directly inside dataDir
 * goes to Android/data under AppConfig.sdRootDir, and each subdirectory inside obbDir goes to
 * Android/obb. A source that is missing or not a directory is skipped as a whole. Each copy is
 * logged while ServiceState.started is set.
 */
package com.game.motionelf.stats;

import android.util.Log;

import com.android.motionelf.ServiceState;
import com.tormeren.net.callbacks.FileUtils;
import com.game.motionelf.config.AppConfig;

import java.io.File;

class CopyDataDirsTask implements Runnable {

    final LocalResourceManager owner;

    private final File dataDir;
    private final File obbDir;

    CopyDataDirsTask(LocalResourceManager man,File dir,File obb){
        owner=man;
        dataDir=dir;
        obbDir=obb;
    }

    @Override
    public void run() {
        File fromData = dataDir;
        File fromObb = obbDir;

        if (fromData.exists() && fromData.isDirectory()) {
            File files[] = fromData.listFiles();

            // Only the first level is scanned. For example, a dataDir holding folders a and b and
            // a file c copies a and b and leaves c alone.
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    FileUtils.copyDirectory(files[i].getPath(),
                            AppConfig.sdRootDir + "/Android/data");

                    if (ServiceState.started) {
                        Log.e("copy data dir",
                                "From :" + files[i].getPath() + " To "
                                        + AppConfig.sdRootDir + "/Android/data");
                    }
                }
            }
        }

        // The obb pass runs after the data pass and does not depend on whether dataDir existed.
        if (fromObb.exists() && fromObb.isDirectory()) {
            File files[] = fromObb.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    FileUtils.copyDirectory(files[i].getPath(),
                            AppConfig.sdRootDir + "/Android/obb");

                    if (ServiceState.started) {
                        Log.e("copy obb dir",
                                "From :" + files[i].getPath() + " To "
                                        + AppConfig.sdRootDir + "/Android/obb");
                    }
                }
            }
        }
    }
}
