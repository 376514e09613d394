package com.game.motionelf.report;

import android.os.Handler;

import com.android.volley.Response;
import com.game.motionelf.response.AppDataCache;

import org.json.JSONObject;

/**
 * Fills the problem cache from get_problem_list and tells the screen: message 0 when filled, 1
 * when the server refused.
 */
class ProblemResponseListener implements Response.Listener<JSONObject> {
    final Handler handler;

    ProblemResponseListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (AppDataCache.getInstance().parseData(response.toString(), false)) {
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(1);
        }
    }
}
