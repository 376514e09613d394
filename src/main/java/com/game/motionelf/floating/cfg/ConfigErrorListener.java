/*
 * Volley error listener for config requests. It only prints the stack trace when an error object
 * is present, so a failed request gives the user no feedback from here.
 */
package com.game.motionelf.floating.cfg;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ConfigErrorListener implements Response.ErrorListener {

    final KeyConfigPanel menu;

    ConfigErrorListener(KeyConfigPanel keyMenu) {
        menu = keyMenu;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (volleyError != null) {
            volleyError.printStackTrace();
        }
    }
}
