/*
 * Rebuilds ActivityAppAdd's app list when LoadAppsRunnable sends message 0, on the looper of the
 * thread that created the activity. Other codes are ignored.
 */
package com.game.motionelf.activity;

import android.os.Handler;
import android.os.Message;

class AppListHandler extends Handler {
    final ActivityAppAdd activity;

    AppListHandler(ActivityAppAdd activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            this.activity.refreshAppList();
        }
    }
}
