/*
 * Volley success listener that hands the config-list JSON to the panel together with the Handler
 * given at construction, which parseCfgList uses to reply.
 */
package com.game.motionelf.floating.cfg;

import android.os.Handler;

import com.android.volley.Response;

import org.json.JSONObject;

class ConfigResponseListener implements Response.Listener {

    final KeyConfigPanel menu;
    private final Handler replyHandler;

    ConfigResponseListener(KeyConfigPanel keyMenu, Handler handler) {
        menu = keyMenu;
        replyHandler = handler;
    }

    @Override
    public void onResponse(Object obj) {
        // The listener is raw-typed, so the response arrives as Object and must be a JSONObject,
        // or the cast fails.
        handleJson((JSONObject)obj);
    }

    public void handleJson(JSONObject jsonObj) {
        menu.parseCfgList(jsonObj, replyHandler);
    }
}
