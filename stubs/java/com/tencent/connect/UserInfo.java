package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ sign-in service: the QQ open SDK's UserInfo (com.tencent.connect.UserInfo),
 * which asks QQ for the signed-in user's profile. With a valid session it answers a stand-in
 * nickname made from the openid; without one the listener gets an error.
 */
public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (!token.isSessionValid()) {
            listener.onError(new UiError(Tencent.ERROR_UNAVAILABLE, "not signed in to QQ", null));
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0)
                    .put("nickname", "QQ" + token.getOpenId().substring(0, 6)));
        } catch (JSONException e) {
            listener.onError(new UiError(Tencent.ERROR_UNAVAILABLE, "QQ user info failed", e.getMessage()));
        }
    }
}
