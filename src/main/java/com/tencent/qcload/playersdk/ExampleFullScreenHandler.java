package com.tencent.qcload.playersdk;

import android.content.pm.ActivityInfo;

import com.tencent.qcload.playersdk.ui.ToggleFullScreenHandler;

/**
 * Full screen for the player example: turns the activity to landscape, or back to portrait.
 */
class ExampleFullScreenHandler implements ToggleFullScreenHandler {
    final PlayerExampleActivity activity;

    ExampleFullScreenHandler(PlayerExampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle() {
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
