package com.game.motionelf.floating.cfg;

/**
 * The rule of one key, the last fields of its config line: "type,param[,label]", e.g.
 * "27,45,右上划屏". The type's low byte is the rule (1 tap, 21 motion key, 22/23 tied to a stick,
 * 27 swipe at the angle param); bit 0x100 turns the key off. The third field is a label or a
 * swipe length.
 */
public class KeyRule {
    private int type;
    private int param;
    private String label;

    public KeyRule(String rule) {
        String[] fields = rule.trim().split(",");
        type = Integer.valueOf(fields[0]).intValue();
        param = Integer.valueOf(fields[1]).intValue();
        label = fields.length > 2 ? fields[2] : null;
    }

    public int getType() {
        return type;
    }

    public int getParam() {
        return param;
    }

    public String getLabel() {
        return label;
    }

    /** The fields as they go back into the line. */
    public String toSaveString() {
        String s = type + "," + param;
        if (label != null && !label.equals("")) {
            s += "," + label;
        }
        return s;
    }
}
