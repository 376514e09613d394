package com.mobile.activity;

import android.view.View;

/**
 * Hides the hint text of the key-mapping test when its time is up.
 */
class HintHideTask implements Runnable {
    final mobile_activity_keymapping activity;

    HintHideTask(mobile_activity_keymapping act) {
        this.activity = act;
    }

    @Override
    public void run() {
        this.activity.txtTestHint.setVisibility(View.INVISIBLE);
    }
}
