package com.tormeren.login.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A plain message box with an OK button.
 */
public class DialogUtil {

    public static void showDialog(Context context, String message, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
