/*
 * Click listener that calls launchTouchTest on its mobile_activity_touch_detect, whichever view
 * was clicked.
 */
package com.mobile.activity;

import android.view.View;

class TouchDetectClickListener implements View.OnClickListener {
    final mobile_activity_touch_detect touchDetect;

    TouchDetectClickListener(mobile_activity_touch_detect touchDetect) {
        this.touchDetect = touchDetect;
    }

    @Override
    public void onClick(View v) {
        this.touchDetect.launchTouchTest();
    }
}
