/*
 * Handler that treats every message alike: any message, whatever its what value, makes the
 * keymapping activity call stopKeyTest.
 */
package com.mobile.activity;

import android.os.Handler;
import android.os.Message;

class KeymappingHandler extends Handler {
    final mobile_activity_keymapping activity;

    KeymappingHandler(mobile_activity_keymapping act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.stopKeyTest();
    }
}
