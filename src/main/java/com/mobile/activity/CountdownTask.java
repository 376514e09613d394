package com.mobile.activity;

/**
 * One second of the joystick countdown.
 */
class CountdownTask implements Runnable {
    final mobile_activity_keymapping activity;

    CountdownTask(mobile_activity_keymapping act) {
        this.activity = act;
    }

    @Override
    public void run() {
        this.activity.tickStartCountdown();
    }
}
