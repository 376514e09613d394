/*
 * Runnable that resets the collection fragment's left icon to its normal image and hides it with
 * INVISIBLE, which keeps its layout space.
 */
package com.game.motionelf.fragment;

import android.view.View;

import com.game.motionelf.R;

class HideCollectionIconTask implements Runnable {

    final FragmentGMCollection collection;

    HideCollectionIconTask(FragmentGMCollection coll){
        collection=coll;
    }

    @Override
    public void run() {
        collection.leftIcon.setImageResource(R.drawable.cate_icon_left_normal);
        collection.leftIcon.setVisibility(View.INVISIBLE);
    }
}
