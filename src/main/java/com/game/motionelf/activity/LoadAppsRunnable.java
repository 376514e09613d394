/*
 * Runs on the worker thread started by ActivityAppAdd.loadApps. It loads launcher activities,
 * config apps and selectable apps into LocalResourceManager, one after another, and only then
 * sends message 0 so the UI thread can build the list.
 */
package com.game.motionelf.activity;

import com.game.motionelf.stats.LocalResourceManager;

class LoadAppsRunnable implements Runnable {
    final ActivityAppAdd activity;

    LoadAppsRunnable(ActivityAppAdd activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void run() {
        LocalResourceManager.getInstance().loadLauncherActivities();
        LocalResourceManager.getInstance().loadCfgApps();
        LocalResourceManager.getInstance().loadSelectableApps();
        this.activity.uiHandler.sendEmptyMessage(0);
    }
}
