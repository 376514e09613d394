/*
 * Volley success callback that passes the JSON to GameConfigManager.onGameCfgResponse before
 * currentGame's status is set to -1 and it is cleared.
 */
package com.game.motionelf.floating;

import com.android.volley.Response;

import org.json.JSONObject;

class CfgLoadListener implements Response.Listener<JSONObject> {
    @Override
    public void onResponse(JSONObject response) {
        GameConfigManager.onGameCfgResponse(response);
        GameConfigManager.currentGame.status = -1;
        GameConfigManager.currentGame = null;
    }
}
