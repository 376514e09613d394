package com.mobile.activity;

/**
 * After the key-mapping service was told to stop, starts it again through TormerenAppActivity.
 */
class RestartServiceTask implements Runnable {
    final mobile_activity_keymapping activity;

    RestartServiceTask(mobile_activity_keymapping act) {
        this.activity = act;
    }

    @Override
    public void run() {
        this.activity.returnToTormerenApp();
    }
}
