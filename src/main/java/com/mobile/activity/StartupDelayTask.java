package com.mobile.activity;

/**
 * Starts the automatic test (the A key first) after the startup hint.
 */
class StartupDelayTask implements Runnable {
    final mobile_activity_keymapping activity;

    StartupDelayTask(mobile_activity_keymapping act) {
        this.activity = act;
    }

    @Override
    public void run() {
        this.activity.dispatchDetectState();
    }
}
