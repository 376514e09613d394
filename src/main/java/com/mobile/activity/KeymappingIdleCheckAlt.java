/*
 * Runnable that calls evaluateKeyTest on the keymapping activity only when it is neither paused
 * nor finishing, and otherwise does nothing.
 */
package com.mobile.activity;

class KeymappingIdleCheckAlt implements Runnable {
    final mobile_activity_keymapping activity;

    KeymappingIdleCheckAlt(mobile_activity_keymapping act) {
        this.activity = act;
    }

    @Override
    public void run() {
        if (!this.activity.paused && !this.activity.finishing) {
            this.activity.evaluateKeyTest();
        }
    }
}
