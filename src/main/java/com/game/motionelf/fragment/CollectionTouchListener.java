/*
 * On any touch event, posts message 2 to the collection fragment's handler and moves focus to the
 * touched view.
 */
package com.game.motionelf.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.common.util.ViewUtil;

class CollectionTouchListener implements View.OnTouchListener{

    final FragmentGMCollection collection;

    CollectionTouchListener(FragmentGMCollection coll){
        collection=coll;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        collection.handler.sendEmptyMessage(2);
        ViewUtil.requestFocus(view);

        // Returning true consumes the touch, so the view's own onTouchEvent, and with it click
        // handling, does not run.
        return true;
    }
}
