package com.android.motionelf;

/**
 * State codes shared by the engine's device managers.
 */
public class StateCodes {
	/** The state a device manager starts in, before any device is opened. */
	public static int defaultState = 0;
}
