/*
 * Pairs a resource id with the handler run when the configured button is clicked.
 */
package com.tencent.qcload.playersdk.ui;

public class ButtonConfig {

    public int resId;

    public ToggleFullScreenHandler action;

}
