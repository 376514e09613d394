package com.game.motionelf.floating.cfg;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the import list with the saved slots and the server's configs.
 */
class PanelHandler extends Handler {

    final KeyConfigPanel menu;

    PanelHandler(KeyConfigPanel keyMenu) {
        menu = keyMenu;
    }

    @Override
    public void handleMessage(Message message) {
        menu.showAllCfgList();
    }
}
