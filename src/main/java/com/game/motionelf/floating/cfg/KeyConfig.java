package com.game.motionelf.floating.cfg;

/**
 * The mode of a stick, the last fields of its config line: "type,a,b,c[,label]", e.g.
 * "1,0,5,0,摇杆模式". Types 0, 1 and 3 take a size; for the others the size written is the scale
 * kept here.
 */
public class KeyConfig {
    private int type;
    private int[] params = new int[3];
    private String label;
    private float scale = 0f;

    public KeyConfig(String mode) {
        String[] fields = mode.trim().split(",");
        type = Integer.valueOf(fields[0]).intValue();
        for (int i = 0; i < params.length; i++) {
            params[i] = Integer.valueOf(fields[i + 1]).intValue();
        }
        label = fields.length > 4 ? fields[4] : null;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float value) {
        scale = value;
    }

    /** The fields as they go back into the line. */
    public String toSaveString() {
        String s = String.valueOf(type);
        for (int i = 0; i < params.length; i++) {
            s += "," + params[i];
        }
        if (label != null && !label.equals("")) {
            s += "," + label;
        }
        return s;
    }
}
