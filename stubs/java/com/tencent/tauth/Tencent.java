package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the QQ sign-in service: the QQ open SDK's client (com.tencent.tauth.Tencent). No QQ
 * screen opens: login completes at once through the listener with what QQ sends back, an openid
 * (made from the app id, so the same on every login of this app), a new access token and its
 * expiry. The client keeps the token and openid it is given, so a session is valid only once a
 * token has been set.
 */
public class Tencent {

    /** The error code the stand-in reports: QQ sign-in is not available. */
    public static final int ERROR_UNAVAILABLE = -1;

    /** The lifetime of a QQ access token, in seconds (90 days). */
    static final String EXPIRES_IN = "7776000";

    private final String appId;
    private final QQToken token = new QQToken();

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }

    /** Signs in as this app's QQ user: the listener gets openid, access_token and expires_in. */
    public int login(Activity activity, String scope, IUiListener listener) {
        String openId = UUID.nameUUIDFromBytes(("openid:" + appId).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").toUpperCase();
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("openid", openId)
                    .put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase())
                    .put("expires_in", EXPIRES_IN));
        } catch (JSONException e) {
            listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ sign-in failed", e.getMessage()));
            return ERROR_UNAVAILABLE;
        }
        return 0;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    /** No QQ screen is ever opened, so no result of one comes back to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
