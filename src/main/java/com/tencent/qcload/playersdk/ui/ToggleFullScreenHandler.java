/*
 * Single callback invoked when a full-screen toggle is requested.
 */
package com.tencent.qcload.playersdk.ui;

public interface ToggleFullScreenHandler {

    void onToggle();

}
