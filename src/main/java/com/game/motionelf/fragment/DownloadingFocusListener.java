/*
 * When a downloading item gains focus, clears the fragment's focusTabAfterScroll flag and posts
 * message 0 to its handler; losing focus does nothing.
 */
package com.game.motionelf.fragment;

import android.view.View;

class DownloadingFocusListener implements View.OnFocusChangeListener {

    final FragmentGMDownloading downloading;

    DownloadingFocusListener(FragmentGMDownloading dowu){
        downloading=dowu;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            downloading.focusTabAfterScroll = false;

            // 显示FOCUS
            downloading.handler
                    .sendEmptyMessage(0);
        }

    }
}
