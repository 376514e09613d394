package com.game.motionelf.floating.cfg;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拖拽触摸事件监听器
 */
class DragTouchListener implements View.OnTouchListener {

    /**
     * The touch listener is bound to its handle for life and always forwards the handle's own
     * button, not the view it was given.
     */
    final DragHandle owner;

    DragTouchListener(DragHandle dragHandle) {
        owner = dragHandle;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.onTouchEvent(event, owner.button);
        // Returning true consumes every event, so the handle receives the MOVE and UP events that
        // follow a DOWN.
        return true;
    }
}
