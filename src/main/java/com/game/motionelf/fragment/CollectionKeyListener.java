/*
 * Handles D-pad keys on collection items and acts only on key-down events of tagged
 * TVItemContainer views. Up and down are passed to the tag's moveFocus with 0 or 1, and its result
 * decides whether the key is consumed. Left is consumed only on column 0 of page 0. Center does
 * what a click does, but without setting the fragment's clickedView. Any other key returns false,
 * so default handling applies.
 */
package com.game.motionelf.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.tormeren.common.TVItemContainer;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.CollectionItemTag;
import com.game.motionelf.stats.LocalResourceManager;

class CollectionKeyListener implements View.OnKeyListener{

    final FragmentGMCollection collection;

    CollectionKeyListener(FragmentGMCollection coll){
        collection=coll;
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Ignoring key-up keeps each press from acting twice.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        TVItemContainer container = (TVItemContainer) v;
        CollectionItemTag tag = (CollectionItemTag) container
                .getTag();

        if (tag == null)
            return false;

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            return tag.moveFocus(0);
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            return tag.moveFocus(1);
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (tag.getColumn() == 0) { // 左边的第一个游戏
                // Consuming left at the first column of page 0 keeps focus in the grid; on other
                // pages or columns the key falls through to the final return false.
                if (0 == collection.currentPage) {
                    return true;
                }
            }

        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {

            if (tag.mode == 0) {
                // 游戏
                Bundle bundle = new Bundle();
                bundle.putInt("gameid", tag.getGame().getId());
                Message msg = new Message();
                msg.what = 2;
                msg.obj = bundle;
                ActivityMotionelf.getInstance().fragmentSwitchHandler
                        .sendMessage(msg);
                LocalResourceManager.getInstance().reportGameDetail(tag.getGame().getId(),tag.getGame().getName(),"collection");
            } else {
                // 取消收藏
                ActivityMotionelf.getInstance().confirmCancelCollection(
                        tag.getGame().getId());
            }

            return true;
        }

        return false;
    }
}
