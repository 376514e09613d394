package com.tormeren.login.util;

import android.os.Handler;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to user_login: on success it logs the user in; it tells the handler (if any) 0 for
 * success, the server's 1 (empty) or 2 (wrong account or password), else 3.
 */
class UserLoginListener implements Response.Listener<JSONObject> {
    final LoginManager manager;
    final Handler handler;

    UserLoginListener(LoginManager manager, Handler handler) {
        this.manager = manager;
        this.handler = handler;
    }

    @Override
    public void onResponse(JSONObject response) {
        int result;
        try {
            int err = response.getInt("err");
            if (err == 0 && response.getString("action").equals("user_login")) {
                manager.setUid(response.getLong("uid"));
                manager.setUsername(response.getString("username"));
                manager.setAvatar(response.getString("avatar"));
                manager.setLoggedIn(true);
                result = 0;
            } else {
                result = (err == 1 || err == 2) ? err : 3;
            }
        } catch (JSONException e) {
            result = 3;
        }
        if (handler != null) {
            handler.sendEmptyMessage(result);
        }
    }
}
