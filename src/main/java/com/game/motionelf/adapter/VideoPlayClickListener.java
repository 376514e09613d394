/*
 * Click handler for the uninstall button. It highlights that button, then asks the main activity
 * to confirm deleting the APK at the bound entry's apkPath; it does nothing when no entry is
 * bound.
 */
package com.game.motionelf.adapter;

import android.view.View;

import com.game.motionelf.activity.ActivityMotionelf;

class VideoPlayClickListener implements View.OnClickListener {
    final VideoItemHolder holder;

    VideoPlayClickListener(VideoItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.videoItem != null) {
            holder.updateButtons(VideoItemHolder.STATE_PAUSE);
            ActivityMotionelf.getInstance().confirmDeleteApk(holder.getVideoItem().apkPath);
        }
    }
}
