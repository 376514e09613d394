package com.mobile.activity;

/**
 * One frame of the hint icon over the key under test; the icon re-posts it while it animates.
 */
class KeyHintBlinkTask implements Runnable {
    final mobile_activity_keymapping activity;

    KeyHintBlinkTask(mobile_activity_keymapping act) {
        this.activity = act;
    }

    @Override
    public void run() {
        this.activity.moveTestHintIcon();
    }
}
