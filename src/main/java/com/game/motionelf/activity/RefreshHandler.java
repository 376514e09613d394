/*
 * Pops ActivityMotionelf's current fragment for every message received, whatever its code or
 * payload.
 */
package com.game.motionelf.activity;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final ActivityMotionelf activity;

    RefreshHandler(ActivityMotionelf activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.popFragment();
    }
}
