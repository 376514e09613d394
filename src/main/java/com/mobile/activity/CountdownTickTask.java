package com.mobile.activity;

/**
 * One second of the motion-test countdown while LB is held.
 */
class CountdownTickTask implements Runnable {
    final mobile_activity_keymapping activity;

    CountdownTickTask(mobile_activity_keymapping act) {
        this.activity = act;
    }

    @Override
    public void run() {
        this.activity.tickMotionCountdown();
    }
}
