package com.mobile.activity;

/**
 * The retry scheduled by scheduleRetryStep, after an error dialog: the step of the current state
 * runs again (an odd, running state goes back to the even state that starts it).
 */
class MotionCountdownTask implements Runnable {
    final mobile_activity_keymapping activity;

    MotionCountdownTask(mobile_activity_keymapping act) {
        this.activity = act;
    }

    @Override
    public void run() {
        this.activity.detecting = false;
        if (this.activity.testState % 2 == 1) {
            this.activity.testState--;
        }
        this.activity.dispatchDetectState();
    }
}
