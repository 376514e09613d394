package com.tencent.tauth;

/**
 * Stand-in for the QQ sign-in service: the QQ open SDK's UiError (com.tencent.tauth.UiError), the
 * error a QQ call reports.
 */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
