/*
 * Runnable that applies the limit file at the given path through FileUtils and then sets
 * AppConfig.activated. The flag is set only after applyLimitFile returns, so an exception from it
 * leaves activation off.
 */
package com.game.motionelf.stats;

import com.tormeren.net.callbacks.FileUtils;
import com.game.motionelf.config.AppConfig;

class ActivateTask implements Runnable{
    final LocalResourceManager owner;
    private final String limitFilePath;

    ActivateTask(LocalResourceManager manager,String path){
        owner=manager;
        limitFilePath=path;
    }
    @Override
    public void run() {
        FileUtils.applyLimitFile(limitFilePath);
        AppConfig.activated = true;
    }
}
