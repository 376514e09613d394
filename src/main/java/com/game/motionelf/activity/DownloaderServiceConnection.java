/*
 * Connects ActivityMotionelf to the download service. On connection it unwraps the binder, stores
 * the service on the activity, and gives the service a back-reference to that activity.
 * Disconnection only logs, and only when AppSettings.enableTouch is set. The stored service field
 * is left as it was.
 */
package com.game.motionelf.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.velverex.AppSettings;
import com.game.motionelf.downloader.DownloadBinder;

class DownloaderServiceConnection implements ServiceConnection {
    final ActivityMotionelf activity;

    DownloaderServiceConnection(ActivityMotionelf activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast assumes the bound service returns a DownloadBinder. Any other binder type
        // throws ClassCastException here.
        DownloadBinder binder = (DownloadBinder) service;

        this.activity.downloadService = binder.getService();
        this.activity.downloadService.setActivity(this.activity);

        if (AppSettings.enableTouch)
        {
            Log.e("onServiceConnected", "yes");
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

        if (AppSettings.enableTouch)
        {
            Log.e("onServiceDisconnected", "yes");
        }
    }
}
