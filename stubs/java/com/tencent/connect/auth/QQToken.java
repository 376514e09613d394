package com.tencent.connect.auth;

/**
 * Stand-in for the QQ sign-in service: the QQ open SDK's QQToken (com.tencent.connect.auth.QQToken),
 * the access token, its expiry and the openid of a QQ session, as the app sets them from the login
 * answer.
 */
public class QQToken {

    private String accessToken;
    private long expiresAt;
    private String openId;

    /** expiresIn is in seconds from now, as QQ sends it. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }
}
