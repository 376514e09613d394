/*
 * Click handler for an ApkItem row's install button. For an installed entry it launches the game
 * by package name through LocalResourceManager; otherwise it calls ActivityMotionelf.reportInstall
 * with the package name, APK path and name. It does nothing when no entry is bound.
 */
package com.game.motionelf.adapter;

import android.view.View;

import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.stats.LocalResourceManager;

class VideoActionClickListener implements View.OnClickListener {
    final VideoItemHolder holder;

    VideoActionClickListener(VideoItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.videoItem != null) {
            // The install button gets its highlight before either branch runs.
            holder.updateButtons(VideoItemHolder.STATE_PLAY);
            if (holder.getVideoItem().installed){
                LocalResourceManager.getInstance().launchGame(holder.getVideoItem().packName,holder.getVideoItem().name,false);
            }else {
                ActivityMotionelf.getInstance().reportInstall(holder.getVideoItem().packName, holder.getVideoItem().apkPath, holder.getVideoItem().name);
            }
        }
    }
}
