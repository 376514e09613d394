package com.mobile.activity;

/**
 * Runs the B key test again once a rotation fix has been sent.
 */
class RetryKeyBTask implements Runnable {
    final mobile_activity_keymapping activity;

    RetryKeyBTask(mobile_activity_keymapping act) {
        this.activity = act;
    }

    @Override
    public void run() {
        this.activity.testState = 2;
        this.activity.dispatchDetectState();
    }
}
