package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent). Umeng's update server is
 * not part of this build, so every check reports that no update is available and no package is
 * downloaded; the download listener is kept but never called.
 */
public class UmengUpdateAgent {

    private static final String TAG = "UmengUpdateAgent";

    private static boolean updateOnlyWifi = true;
    private static UmengDownloadListener downloadListener = null;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    public static void update(Context context) {
        Log.i(TAG, "checked for update (only wifi: " + updateOnlyWifi + "): no update");
    }
}
