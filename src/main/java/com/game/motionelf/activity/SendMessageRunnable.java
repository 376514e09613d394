/*
 * When run while the activity is resumed, sends message 13 to the DownloadService handler.
 * Otherwise the run does nothing and is not rescheduled.
 */
package com.game.motionelf.activity;

import android.os.Message;

import com.game.motionelf.service.DownloadService;

class SendMessageRunnable implements Runnable {
    final ActivityMotionelf activity;

    SendMessageRunnable(ActivityMotionelf activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.resumed) {
            Message msg = new Message();
            msg.what = 13;
            DownloadService.getInstance().handler.sendMessage(msg);
        }
    }
}
