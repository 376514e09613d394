/*
 * Touch handler for the floating icon. Every touch event, including each move, asks the floating
 * window to show the thumb manager, and returning false leaves the event unconsumed.
 */
package com.game.motionelf.floating;

import android.view.MotionEvent;
import android.view.View;

class FloatingIconTouchListener implements View.OnTouchListener {
    final FloatingIcon owner;

    FloatingIconTouchListener(FloatingIcon icon) {
        owner = icon;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (FloatingWindow.instance != null) {
            FloatingWindow.instance.showThumbManager();
        }
        return false;
    }
}
