/*
 * Tracks focus on the downloading fragment's tab. Gaining focus sets tabFocused, white title text
 * and the tab highlight; losing focus clears them and sets the text color to rgb(175, 180, 194).
 */
package com.game.motionelf.fragment;

import android.graphics.Color;
import android.view.View;

class DownloadingTabFocusListener implements View.OnFocusChangeListener {

    final FragmentGMDownloading downloading;

    DownloadingTabFocusListener(FragmentGMDownloading dowu){
        downloading=dowu;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Set on both gain and loss, so losing tab focus leaves pageType at 1.
        downloading.pageType = 1;

        if (hasFocus) {
            downloading.tabFocused = true;
            downloading.tabTitle.setTextColor(Color.rgb(255, 255, 255));
            downloading.showTabFocus(true);
        } else {
            downloading.tabFocused = false;
            downloading.tabTitle.setTextColor(Color.rgb(175, 180, 194));
            downloading.showTabFocus(false);
        }
    }
}
