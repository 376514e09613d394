package com.mobile.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the on-screen pad buttons: the button's own test first, then the touch-point marker,
 * moved by the button's position so it lands where the finger is on the screen.
 */
class KeyTouchListener implements View.OnTouchListener {
    final mobile_activity_keymapping activity;

    KeyTouchListener(mobile_activity_keymapping act) {
        this.activity = act;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.handleButtonTouch(v, event);
        return this.activity.handleTouchWithOffset(event, v.getX(), v.getY());
    }
}
