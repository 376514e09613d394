/*
 * Runnable that calls evaluateKeyTest on the keymapping activity, but only while its paused and
 * finishing flags are both false.
 */
package com.mobile.activity;

class KeymappingIdleCheck implements Runnable {
    final mobile_activity_keymapping activity;

    KeymappingIdleCheck(mobile_activity_keymapping act) {
        this.activity = act;
    }

    @Override
    public void run() {
        if (!this.activity.paused && !this.activity.finishing) {
            this.activity.evaluateKeyTest();
        }
    }
}
