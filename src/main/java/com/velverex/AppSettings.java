/*
 * Holds app-wide settings as mutable static fields with default values, readable and writable from
 * anywhere in the process with no synchronization.
 */
package com.velverex;

public class AppSettings {
    public static boolean autoStart = false;
    public static boolean enableOverlay = false;
    public static boolean enableTouch = false;
    public static boolean enableSound = false;
    public static int orientationMode = 2;
    public static int scanMode = 0;
    public static boolean isConnected = false;
    public static boolean isLocked = false;
    public static int selectedDeviceId = -1;
    public static int selectedProfileId = -1;
    public static String packageName = "";
    public static String lastPackageName = "";
    public static int mode = -1;
    public static int dataMode = 0;
    public static String versionText = "0";
    /**
     * These screen defaults of 1280 by 720 at 160 dpi, with every scale at 1.0, stay in effect
     * until some code stores measured values.
     */
    public static int screenWidth = 1280;
    public static int screenHeight = 720;
    public static float densityScale = 1.0f;
    public static float dpi = 160.0f;
    public static float scaleX = 1.0f;
    public static float scaleY = 1.0f;
    public static int storageState = -1;
    public static int networkState = -1;
}
