/*
 * Runnable that resets the downloading fragment's right arrow to its normal image; because it
 * changes a view, it must run on the UI thread.
 */
package com.game.motionelf.fragment;

import com.game.motionelf.R;

class DownloadingRightIconTask implements Runnable {

    final FragmentGMDownloading downloading;

    DownloadingRightIconTask(FragmentGMDownloading dowu){
        downloading=dowu;
    }

    @Override
    public void run() {
        downloading.rightArrow.setImageResource(R.drawable.cate_icon_right_normal);
    }
}
