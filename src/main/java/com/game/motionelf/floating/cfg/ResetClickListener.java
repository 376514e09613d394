package com.game.motionelf.floating.cfg;

import android.view.View;

/**
 * Advanced row "save as": opens the three save slots.
 */
class ResetClickListener implements View.OnClickListener {

    final KeyConfigPanel menu;

    ResetClickListener(KeyConfigPanel panel) {
        menu = panel;
    }

    @Override
    public void onClick(View v) {
        menu.showSaveAsDialog();
    }
}
