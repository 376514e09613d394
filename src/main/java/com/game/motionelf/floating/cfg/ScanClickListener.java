package com.game.motionelf.floating.cfg;

import android.view.View;

/**
 * Advanced row "forbidden": asks whether to turn the game's mapping off.
 */
class ScanClickListener implements View.OnClickListener {

    final KeyConfigPanel menu;

    ScanClickListener(KeyConfigPanel panel) {
        menu = panel;
    }

    @Override
    public void onClick(View v) {
        menu.showDisableDialog();
    }
}
