package com.game.motionelf.callback;

import android.os.Message;

/**
 * What the download service calls back with: its events as messages (what = the event code, obj =
 * the task's package or key).
 */
public interface DownloaderCallback {

    void onDownloaderMessage(Message message);
}
