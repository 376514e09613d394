package com.game.motionelf.floating.cfg;

import android.view.View;

/**
 * Advanced row "import": lists the saved slots and asks the server for shared configs.
 */
class CancelClickListener implements View.OnClickListener {

    final KeyConfigPanel menu;

    CancelClickListener(KeyConfigPanel panel) {
        menu = panel;
    }

    @Override
    public void onClick(View v) {
        menu.showLocalCfgList();
    }
}
