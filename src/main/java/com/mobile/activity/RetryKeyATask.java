package com.mobile.activity;

/**
 * Runs the A key test again once a rotation fix has been sent.
 */
class RetryKeyATask implements Runnable {
    final mobile_activity_keymapping activity;

    RetryKeyATask(mobile_activity_keymapping act) {
        this.activity = act;
    }

    @Override
    public void run() {
        this.activity.testState = 0;
        this.activity.dispatchDetectState();
    }
}
