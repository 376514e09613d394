package com.tormeren.video.statusbar;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The sizes and place of the system bars of an activity's screen, read from the platform's own
 * dimensions: the status bar's height, and whether there is a navigation bar, where it is (at the
 * bottom, or at the side of a phone in landscape) and how big it is.
 */
class SystemBarConfig {

    private final int statusBarHeight;
    private final boolean hasNavigationBar;
    private final boolean navigationAtBottom;
    private final int navigationBarHeight;
    private final int navigationBarWidth;

    SystemBarConfig(Activity activity, boolean translucentStatus, boolean translucentNavigation) {
        Resources res = activity.getResources();
        Configuration config = res.getConfiguration();
        boolean portrait = config.orientation == Configuration.ORIENTATION_PORTRAIT;
        statusBarHeight = dimension(res, "status_bar_height");
        hasNavigationBar = hasNavBar(res);
        navigationAtBottom = config.smallestScreenWidthDp >= 600 || portrait;
        navigationBarHeight = hasNavigationBar
                ? dimension(res, portrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
        navigationBarWidth = hasNavigationBar ? dimension(res, "navigation_bar_width") : 0;
    }

    /** A dimension of the platform's resources, 0 if it has none by that name. */
    private static int dimension(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The platform's setting, unless the emulator's "qemu.hw.mainkeys" property says otherwise. */
    private static boolean hasNavBar(Resources res) {
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id == 0) {
            return false;
        }
        boolean hasNav = res.getBoolean(id);
        if ("1".equals(StatusBarTint.mainKeysProperty)) {
            hasNav = false;
        } else if ("0".equals(StatusBarTint.mainKeysProperty)) {
            hasNav = true;
        }
        return hasNav;
    }

    boolean hasNavigationBar() {
        return hasNavigationBar;
    }

    int getStatusBarHeight() {
        return statusBarHeight;
    }

    boolean isNavigationAtBottom() {
        return navigationAtBottom;
    }

    int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    int getNavigationBarWidth() {
        return navigationBarWidth;
    }
}
