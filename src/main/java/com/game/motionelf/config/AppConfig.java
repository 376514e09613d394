package com.game.motionelf.config;

/**
 * Global flags and folders of the hall, shared by its screens, receivers and managers.
 */
public class AppConfig {

    /** Set by a receiver when storage, packages or media change, cleared by the screen that reloads. */
    public static boolean storageChanged = false;
    public static boolean localFilesChanged = false;
    public static boolean launchedWithGame = false;
    public static boolean refreshOnStart = false;
    public static boolean activated = false;
    /** New messages for the user, from the service's "rec_new_msg" broadcast. */
    public static int messageCount = 0;
    /** Firmware version of the X9 pad, from the service's "version_ble_event" broadcast. */
    public static String x9Version = "";
    /** 1 while a package is being unzipped. */
    public static int unzipState = 0;

    public static String sdRootDir = "";
    public static String tempCacheDir = "";
    public static String apkCacheDir = "";
    public static String privateCacheDir = "";
    public static String privateTempDir = "";
    public static String privateUseDir = "";
    public static String cfgDir = "";
    public static String gamePicDir = "";
}
