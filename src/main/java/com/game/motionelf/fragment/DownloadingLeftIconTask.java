/*
 * Runnable that resets the downloading fragment's left arrow to its normal image; because it
 * changes a view, it must run on the UI thread.
 */
package com.game.motionelf.fragment;

import com.game.motionelf.R;

class DownloadingLeftIconTask implements Runnable {
    final FragmentGMDownloading downloading;

    DownloadingLeftIconTask(FragmentGMDownloading dowu){
        downloading=dowu;
    }
    @Override
    public void run() {
        downloading.leftArrow.setImageResource(R.drawable.cate_icon_left_normal);
    }
}
