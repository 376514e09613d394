/*
 * Flips the settings container, found in the frame by resource name, between GONE and VISIBLE. Any
 * visibility other than GONE, including INVISIBLE, becomes GONE.
 */
package com.tencent.qcload.playersdk.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qcload.playersdk.common.ResourceUtil;

class SettingsToggle implements VisibilityToggle {
    final VideoRootFrame frame;

    SettingsToggle(VideoRootFrame videoRootFrame) {

        frame = videoRootFrame;
    }

    @Override
    public void toggle() {
        LinearLayout linearlayout = (LinearLayout) frame.findViewById(ResourceUtil.getResourceId("id",
            "qcloud_player_settings_container"));
        if (linearlayout.getVisibility() == View.GONE) {
            linearlayout.setVisibility(View.VISIBLE);
        } else {
            linearlayout.setVisibility(View.GONE);
        }
    }
}
