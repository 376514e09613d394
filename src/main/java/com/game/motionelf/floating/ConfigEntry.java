package com.game.motionelf.floating;

/**
 * One key or stick of a loaded config: keyCode is the pad key (0x40 set on keys, 16/17 for the
 * sticks), type the rule, x and y the place as fractions of the screen.
 */
public class ConfigEntry {
    public int type;
    public int keyCode;
    public float x;
    public float y;
    public int extra;
    public String label;
    public boolean enabled;
    public float scale;
}
