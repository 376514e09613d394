package com.android.motionelf;

/**
 * Last button state, shared statically.
 */
public class Settings {
	public static byte lastButton = 0;
	public static byte lastDirection = 0;
	public static boolean holding = false;
	public static boolean changed = false;
	public static String label = "";
}
