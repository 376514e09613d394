package com.android.motionelf;

/**
 * One mapped control and its key, label and analog tuning values.
 */
public class MappingEntry {
	public boolean enabled;
	public int index;
	public int keyType;
	public int keyCode;
	public String label;
	public float pressure;
	public float deadzone;
	public float threshold;
}
