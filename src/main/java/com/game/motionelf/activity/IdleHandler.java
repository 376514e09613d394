/*
 * Handler bound to ActivityMotionelf whose handleMessage is empty, so every message sent to it is
 * consumed with no effect.
 */
package com.game.motionelf.activity;

import android.os.Handler;
import android.os.Message;

class IdleHandler extends Handler {
    final ActivityMotionelf activity;

    IdleHandler(ActivityMotionelf activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
    }
}
