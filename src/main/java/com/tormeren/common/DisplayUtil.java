package com.tormeren.common;

import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen metrics shared by the TV widgets: layouts are drawn for a 1280-wide landscape screen and
 * scaled by {@link #scale}.
 */
public class DisplayUtil {

    public static float scale = 1.0f;
    public static float density = 1.0f;
    public static int widthPixels = 1280;
    public static int heightPixels = 720;

    public static void setMetrics(DisplayMetrics metrics) {
        widthPixels = Math.max(metrics.widthPixels, metrics.heightPixels);
        heightPixels = Math.min(metrics.widthPixels, metrics.heightPixels);
        scale = widthPixels / 1280.0f;
        density = metrics.density;
    }

    /** For services, which have no activity to ask: the metrics come from the window manager. */
    public static void setWindowManager(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        setMetrics(metrics);
    }
}
