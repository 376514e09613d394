/*
 * Calls applyPendingSettings on ActivityMotionelf from the local-info timer thread: first after
 * 2000 ms, then every 3000 ms.
 */
package com.game.motionelf.activity;

import java.util.TimerTask;

class LocalInfoTimerTask extends TimerTask {
    final TimerManager manager;

    LocalInfoTimerTask(TimerManager manager) {
        super();

        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.activity.applyPendingSettings();
    }
}
