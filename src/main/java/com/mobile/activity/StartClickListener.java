package com.mobile.activity;

import android.view.View;

/**
 * The start button of the key-mapping test runs the joystick countdown.
 */
class StartClickListener implements View.OnClickListener {
    final mobile_activity_keymapping activity;

    StartClickListener(mobile_activity_keymapping act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        if (v == this.activity.btnStart) {
            this.activity.tickStartCountdown();
        }
    }
}
