/*
 * Global mutable UI state; toastText is read by HelpPanel.refreshToast and
 * KeyIndicatorOverlay.refreshKeys.
 */
package com.game.motionelf.floating;

public class FloatingState {
    public static byte keyModeA = 0;
    public static byte keyModeB = 0;
    public static byte keyModeC = 0;
    public static boolean showIcon = false;
    public static boolean showHelp = false;
    public static String toastText = "";
    public static String statusText = "";
}
