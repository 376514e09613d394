package com.game.motionelf.floating.cfg;

import android.view.View;

/**
 * Advanced row "motion": asks to turn the 232 switch the other way.
 */
class ToggleAClickListener implements View.OnClickListener {

    final KeyConfigPanel menu;

    ToggleAClickListener(KeyConfigPanel panel) {
        menu = panel;
    }

    @Override
    public void onClick(View v) {
        menu.showMotionDialog(!menu.motionEnabled);
    }
}
