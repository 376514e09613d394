package com.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.game.motionelf.activity.manager.ActivityWebView;

/**
 * Text helpers: empty checks and the version and value texts the screens show.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** A version number packs one part a byte, highest first: 0x01020304 is "V1.2.3.4". */
    public static String formatVersion(int version) {
        return "V" + ((version >> 24) & 0xFF) + "." + ((version >> 16) & 0xFF) + "."
                + ((version >> 8) & 0xFF) + "." + (version & 0xFF);
    }

    public static String formatValue(int value) {
        return String.valueOf(value);
    }

    /** The driver (the key-mapping engine) runs activated when the service reports a version. */
    public static boolean isDriverActive(Context context) {
        return com.velverex.DeviceState.driver > 0;
    }

    /** Starts the key-mapping engine through its launcher activity, asking it to activate. */
    public static void activateDriver(Context context) {
        Intent intent = new Intent(context, com.android.motionelf.TormerenAppActivity.class);
        intent.putExtra("activeEngine", "true");
        context.startActivity(intent);
    }

    /** The self-help page: the common problems and their solutions. */
    public static void openHelpPage(Context context) {
        context.startActivity(new Intent(context, com.mobile.activity.help.mobile_activity_problem_help.class));
    }

    /** The support page: feedback to the vendor's service. */
    public static void openSupportPage(Context context) {
        context.startActivity(new Intent(context, com.mobile.activity.mobile_activity_feedback.class));
    }

    /** The forum of the vendor and its page of the user's short messages. */
    static final String FORUM_URL = "http://bbs.vendor.example/forum.php";
    static final String SHORT_MESSAGE_URL = "http://bbs.vendor.example/home.php?mod=space&do=pm";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("motionelf_settings", Context.MODE_PRIVATE);
    }

    /** The OTG mode chosen on the function page; the engine service is told of it by broadcast. */
    public static boolean isOtgEnabled(Context context) {
        return prefs(context).getBoolean("otg_mode", false);
    }

    public static void setOtgMode(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("otg_mode", enabled).commit();
    }

    /** The Mi box SD card mode chosen on the function page. */
    public static void setMiboxMode(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("mibox_mode", enabled).commit();
    }

    /** Opens the forum in the app's web screen. */
    public static void openForum(Context context) {
        openPage(context, FORUM_URL);
    }

    /** Opens the user's short messages of the forum in the app's web screen. */
    public static void openShortMessage(Context context) {
        openPage(context, SHORT_MESSAGE_URL);
    }

    static void openPage(Context context, String url) {
        Intent intent = new Intent(context, ActivityWebView.class);
        intent.putExtra("path", url);
        context.startActivity(intent);
    }
}
