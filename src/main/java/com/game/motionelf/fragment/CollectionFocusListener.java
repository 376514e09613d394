/*
 * When an item gains focus, clears the fragment's focusTabAfterScroll flag and posts message 0 to
 * the fragment's handler; losing focus does nothing.
 */
package com.game.motionelf.fragment;

import android.view.View;

class CollectionFocusListener implements View.OnFocusChangeListener{

    final FragmentGMCollection collection;

    CollectionFocusListener(FragmentGMCollection coll){
        collection=coll;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            collection.focusTabAfterScroll =false;

            // 显示FOCUS
            collection.handler.sendEmptyMessage(0);
        }

    }
}
