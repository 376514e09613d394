package com.tormeren.login;

import java.util.TimerTask;

/**
 * Counts down the seconds before the saved account logs in: each tick is message 0 to the screen's
 * handler; at zero it stops and sends message 1, which starts the login.
 */
class CountdownTask extends TimerTask {
    final TormerenAutoLogin login;

    CountdownTask(TormerenAutoLogin login) {
        this.login = login;
    }

    @Override
    public void run() {
        this.login.retryCount--;
        if (this.login.retryCount > 0) {
            this.login.handler.sendEmptyMessage(0);
        } else {
            cancel();
            this.login.handler.sendEmptyMessage(1);
        }
    }
}
