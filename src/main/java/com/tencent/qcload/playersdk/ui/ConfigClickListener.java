/*
 * On click, runs the toggle handler of one ButtonConfig, and does nothing when that config's
 * action is null.
 */
package com.tencent.qcload.playersdk.ui;

import android.view.View;

class ConfigClickListener implements View.OnClickListener{
    final VideoRootFrame frame;
    private final ButtonConfig config;

    ConfigClickListener(VideoRootFrame videoRootFrame, ButtonConfig config) {
        frame = videoRootFrame;
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        if (config.action != null) {
            config.action.onToggle();
        }
    }
}
