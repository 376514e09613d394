package com.mobile.activity;

/**
 * The step scheduled by scheduleNextStep. An odd state is a step that was running (1 A, 3 B, 7
 * motion): going back to the even state before it starts that step again; an even state starts
 * its own step.
 */
class DelayedHideTask implements Runnable {
    final mobile_activity_keymapping activity;

    DelayedHideTask(mobile_activity_keymapping act) {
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
