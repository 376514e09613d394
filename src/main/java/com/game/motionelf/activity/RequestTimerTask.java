/*
 * Calls syncAccountData on the activity from the request timer thread: immediately, then every
 * 3000 ms.
 */
package com.game.motionelf.activity;

import java.util.TimerTask;

class RequestTimerTask extends TimerTask {
    final TimerManager manager;

    RequestTimerTask(TimerManager manager) {
        super();

        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.activity.syncAccountData();
    }
}
