/*
 * Key listener for the collection fragment's top title view. Pressing D-pad up clears
 * focusTabAfterScroll, posts message 0 to the fragment's handler and consumes the key; any other
 * key or key-up is left to default handling.
 */
package com.game.motionelf.fragment;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.android.motionelf.ServiceState;

class CollectionTopKeyListener implements View.OnKeyListener{

    final FragmentGMCollection collection;

    CollectionTopKeyListener(FragmentGMCollection coll){
        collection=coll;
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Every incoming event is logged, handled or not, but only while ServiceState.started is
        // set.
        if (ServiceState.started)
            Log.e("", "mTVTopTile:" + event);

        boolean handle = false;

        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            collection.focusTabAfterScroll =false;
            handle = true;

            // 显示FOCUS
            collection.handler.sendEmptyMessage(0);
        }
        return handle;
    }
}
