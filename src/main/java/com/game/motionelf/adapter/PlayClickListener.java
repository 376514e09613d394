/*
 * Click handler for a download row's play button. It highlights the play button and asks the main
 * activity to confirm cancelling the task by key; it does nothing when no task is bound.
 */
package com.game.motionelf.adapter;

import android.view.View;

import com.game.motionelf.activity.ActivityMotionelf;

class PlayClickListener implements View.OnClickListener {
    final DownloadItemHolder holder;

    PlayClickListener(DownloadItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.downloadItem != null) {
            holder.updateButtons(DownloadItemHolder.STATE_PAUSE);
            ActivityMotionelf.getInstance().confirmCancelDownload(holder.downloadItem.key);
        }
    }
}
