package com.mobile.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the on-screen buttons, on the UI thread, once a key-position load has filled the cache.
 */
class MessageHandler extends Handler {
    final mobile_activity_keymapping activity;

    MessageHandler(mobile_activity_keymapping act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.applyKeyPositions();
    }
}
