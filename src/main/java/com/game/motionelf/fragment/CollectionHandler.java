/*
 * Message handler for the collection fragment that reacts to a loaded local collection (what 10)
 * and to a request to bring focus back to the start of the list (what 100). Message 10 refreshes
 * the fragment only when three things hold: the response action is get_local_collection, the
 * fragment is visible and the error code is 0.
 */
package com.game.motionelf.fragment;

import android.os.Handler;
import android.os.Message;

import com.game.motionelf.model.CollectionResponse;

class CollectionHandler extends Handler{
    final FragmentGMCollection collection;

    CollectionHandler(FragmentGMCollection coll){
        collection=coll;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 10:
                if (msg.obj instanceof CollectionResponse) {
                    CollectionResponse res = (CollectionResponse) msg.obj;
                    if ("get_local_collection".equals(res.getAction())
                            && collection.isVisible()) {
                        if (res.getErrorCode() == 0) {
                            // Order matters: the fragment is marked loaded first, then its items
                            // are built, then its views are refreshed from them. A nonzero error
                            // code skips all three.
                            collection.setLoaded(true);
                            collection.loadItems();
                            collection.updateViews();
                        }
                    }
                }

                break;
            case 100:

            {
                // When the list is scrolled away from the start, the flag is set before
                // scrollToStart runs, and the focus listeners clear it again. At position 0,
                // message 0 is posted at once.
                if (collection.scrollPosition > 0) {
                    // 滑动到最左边
                    collection.focusTabAfterScroll=true;
                    collection.scrollToStart();
                } else {

                    // 显示FOCUS
                    collection.handler.sendEmptyMessage(0);
                }
                break;
            }

            default:
                break;
        }
    }
}
