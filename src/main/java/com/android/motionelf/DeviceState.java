package com.android.motionelf;

/**
 * Driver and X9 flags; -1 means not yet known.
 */
public class DeviceState {

	public static int driver = 0;
	public static boolean x9Enabled = false;
	public static int x9Type = -1;
	public static int x9ExtType = -1;
	public static boolean rootEnabled = false;
	public static int x9ConfigMode = -1;
}
