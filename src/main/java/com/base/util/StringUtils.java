package com.base.util;

/**
 * Text helpers: empty checks and the version and value texts the screens show.
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** A version number packs one part a byte, highest first: 0x01020304 is "V1.2.3.4". */
    public static String formatVersion(int version) {
        return "V" + ((version >> 24) & 0xFF) + "." + ((version >> 16) & 0xFF) + "."
                + ((version >> 8) & 0xFF) + "." + (version & 0xFF);
    }

    public static String formatValue(int value) {
        return String.valueOf(value);
    }
}
