/*
 * Click handler for a download row's pause button. It toggles the bound DownloadTask between
 * paused and downloading through LocalResourceManager, addressing the task by key, and shows a
 * long toast saying which way it went.
 */
package com.game.motionelf.adapter;

import android.view.View;
import android.widget.Toast;

import com.game.motionelf.stats.LocalResourceManager;

class DownloadClickListener implements View.OnClickListener {
    final DownloadItemHolder holder;

    DownloadClickListener(DownloadItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.downloadItem != null) {
            // The buttons get the play highlight before any check of the task's status, so they
            // are redrawn even when neither branch below runs.
            holder.updateButtons(DownloadItemHolder.STATE_PLAY);

            // A paused task is resumed and a running one is paused; a task in any other status
            // only gets the redraw.
            if (holder.downloadItem.isPaused()){
                Toast.makeText(holder.owner.context,"游戏已开始下载",Toast.LENGTH_LONG).show();
                LocalResourceManager.getInstance().resumeDownload(holder.downloadItem.key);
            }else if (holder.downloadItem.isDownloading()){
                Toast.makeText(holder.owner.context,"游戏已暂停下载",Toast.LENGTH_LONG).show();
                LocalResourceManager.getInstance().pauseDownload(holder.downloadItem.key);
            }
        }
    }
}
