/*
 * Handles clicks on items in the collection fragment's grid. It records the clicked view on the
 * fragment, reads the item's CollectionItemTag, and then either opens the game or starts removing
 * it from the collection. A tag with mode 0 sends message 2 with the game id to the activity's
 * fragmentSwitchHandler and reports the visit; any other mode asks the activity to confirm
 * cancelling the collection.
 */
package com.game.motionelf.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.tormeren.common.TVItemContainer;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.CollectionItemTag;
import com.game.motionelf.stats.LocalResourceManager;

class CollectionClickListener implements View.OnClickListener{
    final FragmentGMCollection collection;

    CollectionClickListener(FragmentGMCollection coll){
        collection=coll;
    }
    @Override
    public void onClick(View v) {
        if (null != v) {
            // Stored before the tag check, so even an untagged item becomes the fragment's
            // clickedView.
            collection.clickedView = v;
            // The cast assumes the listener is attached only to TVItemContainer views; any other
            // view throws ClassCastException.
            TVItemContainer container = (TVItemContainer) v;
            CollectionItemTag tag = (CollectionItemTag) container
                    .getTag();
            if (null == tag) {
                return;
            }

            if (tag.mode == 0) { // 游戏
                Bundle bundle = new Bundle();
                bundle.putInt("gameid", tag.getGame()
                        .getId());
                Message msg = new Message();
                msg.what = 2;
                msg.obj = bundle;
                ActivityMotionelf.getInstance().fragmentSwitchHandler
                        .sendMessage(msg);
                LocalResourceManager.getInstance().reportGameDetail(tag.getGame().getId(),tag.getGame().getName(),"collection");
            } else {
                ActivityMotionelf.getInstance().confirmCancelCollection(
                        tag.getGame().getId());
            }
        }
    }
}
