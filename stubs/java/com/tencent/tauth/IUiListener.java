package com.tencent.tauth;

/**
 * Stand-in for the QQ sign-in service: the QQ open SDK's IUiListener (com.tencent.tauth.IUiListener),
 * the callback of a QQ sign-in or API call, which gets the answer as a JSONObject.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
