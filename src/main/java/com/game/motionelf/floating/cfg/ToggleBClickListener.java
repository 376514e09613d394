package com.game.motionelf.floating.cfg;

import android.view.View;

/**
 * Advanced row "airmouse": asks to turn the 231 switch the other way.
 */
class ToggleBClickListener implements View.OnClickListener {

    final KeyConfigPanel menu;

    ToggleBClickListener(KeyConfigPanel panel) {
        menu = panel;
    }

    @Override
    public void onClick(View v) {
        menu.showAirmouseDialog(!menu.airmouseEnabled);
    }
}
