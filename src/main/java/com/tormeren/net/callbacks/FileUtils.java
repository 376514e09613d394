package com.tormeren.net.callbacks;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

/**
 * The app's saved settings, device facts and file helpers, shared by all its screens.
 */
public class FileUtils {

    /** The preferences file that holds the app's own settings. */
    static final String PREFS = "motionelf_settings";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 0 while the tutorial has not run on this device, then 1 for a TV box, 2 for a phone. */
    public static int getLaunchMode(Context context) {
        return prefs(context).getInt("launch_mode", 0);
    }

    public static void setLaunchMode(Context context, int mode) {
        prefs(context).edit().putInt("launch_mode", mode).commit();
    }

    /** 1 for a TV box (a television, or a device without a touch screen), 2 for a phone. */
    public static int getDeviceType(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        if (uiMode == Configuration.UI_MODE_TYPE_TELEVISION
                || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) {
            return 1;
        }
        return 2;
    }

    /** Holds the screen in the hall's orientation: 1 is portrait, any other mode landscape. */
    public static void applyOrientation(Activity activity, int orientationMode) {
        activity.setRequestedOrientation(orientationMode == 1
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** -1 until measured, then 1 when the device stands upright by nature, else 0. */
    public static int getOrientation(Context context) {
        return prefs(context).getInt("orientation", -1);
    }

    public static void setOrientation(Context context, int orientation) {
        prefs(context).edit().putInt("orientation", orientation).commit();
    }

    public static boolean isTipsEnabled(Context context) {
        return prefs(context).getBoolean("tips_enabled", true);
    }

    public static void setTipsEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("tips_enabled", enabled).commit();
    }

    public static boolean isReportNeeded(Context context) {
        return prefs(context).getBoolean("need_report", true);
    }

    public static void setNeedReport(Context context, boolean needed) {
        prefs(context).edit().putBoolean("need_report", needed).commit();
    }

    /** The version name of this app, "" when the package manager does not know it. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** The Wi-Fi MAC address, "" when there is no Wi-Fi. */
    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }

    /** The Bluetooth MAC address, "" without Bluetooth. */
    public static String getBluetoothMac(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String mac = adapter == null ? null : adapter.getAddress();
        return mac == null ? "" : mac;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
