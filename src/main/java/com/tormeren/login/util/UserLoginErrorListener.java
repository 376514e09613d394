package com.tormeren.login.util;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * user_login got no answer: the handler (if any) gets 3, an unknown error.
 */
class UserLoginErrorListener implements Response.ErrorListener {
    final Handler handler;

    UserLoginErrorListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (handler != null) {
            handler.sendEmptyMessage(3);
        }
    }
}
