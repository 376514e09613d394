/*
 * Touch listener that forwards every event to its ScaleDragHandle with the handle's own button,
 * and consumes them all so the drag receives its follow-up events.
 */
package com.game.motionelf.floating.cfg;

import android.view.MotionEvent;
import android.view.View;

/**
 * 缩放触摸事件监听器
 */
class ScaleTouchListener implements android.view.View.OnTouchListener {

    final ScaleDragHandle owner;

    ScaleTouchListener(ScaleDragHandle scaleDragHandle) {
        owner = scaleDragHandle;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.onTouchEvent(event, owner.button);
        return true;
    }
}
