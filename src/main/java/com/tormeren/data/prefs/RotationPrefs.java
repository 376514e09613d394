package com.tormeren.data.prefs;

import android.content.Context;

/**
 * Keeps the rotation fix that the key-mapping test last sent to the floating service.
 */
public class RotationPrefs {

    static final String PREFS = "rotation_prefs";

    public static void saveRotation(Context context, int rotation) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt("rotation", rotation).commit();
    }
}
