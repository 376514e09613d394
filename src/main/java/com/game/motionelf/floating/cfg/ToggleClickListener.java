package com.game.motionelf.floating.cfg;

import android.view.View;

/**
 * Advanced row "primary": asks to turn the 230 switch the other way.
 */
class ToggleClickListener implements View.OnClickListener {

    final KeyConfigPanel menu;

    ToggleClickListener(KeyConfigPanel panel) {
        menu = panel;
    }

    @Override
    public void onClick(View v) {
        menu.showPrimaryDialog(!menu.primaryEnabled);
    }
}
