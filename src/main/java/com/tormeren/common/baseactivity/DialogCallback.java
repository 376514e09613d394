package com.tormeren.common.baseactivity;

/**
 * What a half-screen dialog reports: the yes or the no button was pressed.
 */
public interface DialogCallback {

    void onYes();

    void onNo();
}
