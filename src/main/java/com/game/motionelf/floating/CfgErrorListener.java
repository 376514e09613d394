/*
 * Volley error callback for a config request: it logs the error, sets the current game's status to
 * -1, clears GameConfigManager.currentGame, and shows a failure hint if the floating window
 * exists.
 */
package com.game.motionelf.floating;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CfgErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        if (error != null) {
            error.printStackTrace();
        }
        GameConfigManager.currentGame.status = -1;
        GameConfigManager.currentGame = null;
        if (FloatingWindow.instance != null) {
            FloatingWindow.instance.showHint("更新手柄配置链接失败");
        }
    }
}
