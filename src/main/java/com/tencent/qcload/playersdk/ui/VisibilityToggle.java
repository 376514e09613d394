/*
 * Single no-argument action; the toggles here flip a panel between shown and hidden.
 */
package com.tencent.qcload.playersdk.ui;

public interface VisibilityToggle {
    void toggle();
}
