package com.game.motionelf.report;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Passes the notice text of an accepted device report to the reporting screen as message 0.
 */
class NoticeResponseListener implements Response.Listener<JSONObject> {
    final Handler handler;

    NoticeResponseListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response.optInt("err", -1) == 0) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = response.optString("notice", "");
            handler.sendMessage(msg);
        }
    }
}
