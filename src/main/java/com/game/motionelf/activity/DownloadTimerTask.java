/*
 * Calls the activity's scheduleRefresh on the download timer's own thread, once per second as
 * scheduled by TimerManager.
 */
package com.game.motionelf.activity;

import java.util.TimerTask;

class DownloadTimerTask extends TimerTask {
    final TimerManager manager;

    DownloadTimerTask(TimerManager manager) {
        super();

        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.activity.scheduleRefresh();
    }
}
