package com.mobile.activity;

/**
 * Loads the test mapping again, off the UI thread, so the buttons follow a mapping that was
 * changed while the test ran.
 */
class KeyMappingReloadTask implements Runnable {
    final mobile_activity_keymapping activity;

    KeyMappingReloadTask(mobile_activity_keymapping act) {
        this.activity = act;
    }

    @Override
    public void run() {
        KeyMappingLoadTask.loadKeyMappings(this.activity);
        this.activity.handler.sendEmptyMessage(0);
    }
}
