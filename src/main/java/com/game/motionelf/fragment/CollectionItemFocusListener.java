package com.game.motionelf.fragment;

import android.view.View;

import com.tormeren.common.TVItemContainer;
import com.game.motionelf.adapter.CollectionItemTag;

/**
 * A favourite's card that gets the focus shows its cancel button and brings its page into view;
 * losing the focus hides the button again.
 */
class CollectionItemFocusListener implements View.OnFocusChangeListener {

    final FragmentGMCollection collection;

    CollectionItemFocusListener(FragmentGMCollection coll) {
        collection = coll;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        CollectionItemTag tag = (CollectionItemTag) ((TVItemContainer) v).getTag();
        if (tag == null) {
            return;
        }
        if (hasFocus) {
            tag.activate();
            collection.showPageOf(tag.getPosition());
        } else {
            tag.clearState();
        }
    }
}
