/*
 * Key listener for the downloading fragment's top title view. D-pad up on key-down clears
 * focusTabAfterScroll, posts message 0 to the fragment's handler and consumes the key; anything
 * else returns false.
 */
package com.game.motionelf.fragment;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.android.motionelf.ServiceState;

class DownloadingTopKeyListener implements View.OnKeyListener {
    final FragmentGMDownloading downloading;

    DownloadingTopKeyListener(FragmentGMDownloading dowu){
        downloading=dowu;
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Logs every event, handled or not, but only while ServiceState.started is set.
        if (ServiceState.started) {
            Log.e("", "mTVTopTile:" + event);
        }

        boolean handle = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            downloading.focusTabAfterScroll = false;
            handle = true;

            downloading.handler
                    .sendEmptyMessage(0);
        }

        return handle;
    }

}
