/*
 * Forwards every message to ActivityMotionelf.switchFragment, passing its code and payload
 * unchanged, on the looper of the creating thread.
 */
package com.game.motionelf.activity;

import android.os.Handler;
import android.os.Message;

class ForwardingHandler extends Handler {
    final ActivityMotionelf activity;

    ForwardingHandler(ActivityMotionelf activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.switchFragment(message.what, message.obj);
    }
}
