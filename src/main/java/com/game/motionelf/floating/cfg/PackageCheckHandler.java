package com.game.motionelf.floating.cfg;

import android.os.Handler;
import android.os.Message;

/**
 * The server's config list for the game has come: the open import list shows it under the slots.
 */
class PackageCheckHandler extends Handler {

    final KeyConfigPanel menu;

    PackageCheckHandler(KeyConfigPanel keyMenu) {
        menu = keyMenu;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0 && menu.cfgListDialog != null) {
            menu.showAllCfgList();
        }
    }
}
