package com.mobile.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Shows a hint of the key-mapping test: the text travels in obj and how long it stays in what.
 */
class HintHandler extends Handler {
    final mobile_activity_keymapping activity;

    HintHandler(mobile_activity_keymapping act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.showHintText((String) msg.obj, msg.what);
    }
}
