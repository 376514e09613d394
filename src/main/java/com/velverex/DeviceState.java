package com.velverex;

/**
 * The app-side copy of the engine service's state, filled from the "tormeren_gamepad_service_event"
 * broadcasts (extras x9, driver, root, x9ty, x9et, x9etcm, otg, dataon); -1 means not yet known.
 */
public class DeviceState {

    /** Driver (engine) version: below 0 failed, 0 detecting, above 0 running. */
    public static int driver = 0;
    public static int x9 = -1;
    public static int root = -1;
    public static int x9Type = -1;
    /** Bluetooth connection type of an X9E ("x9et"). */
    public static int x9ConnectType = -1;
    /** 1 when the pad connects through the hall, 0 through the system ("x9etcm"). */
    public static int x9ConnectMode = -1;
    public static int otgMode = 0;
    public static int dataOn = 0;
    public static int x9Backup = -1;
    public static int x9TypeBackup = -1;

    public static int handleStatus = 0;
    public static int lastHandleStatus = 0;
    public static int hallStatus = 0;
    public static int lastHallStatus = 0;
    public static int keyStatus = 0;
}
