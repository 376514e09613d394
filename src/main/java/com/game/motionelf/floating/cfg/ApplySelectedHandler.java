/*
 * Handler that reloads the panel's currently selected config file whenever any message arrives;
 * the message code is ignored.
 */
package com.game.motionelf.floating.cfg;

import android.os.Handler;
import android.os.Message;

class ApplySelectedHandler extends Handler {

    final KeyConfigPanel menu;

    ApplySelectedHandler(KeyConfigPanel keyMenu) {
        menu = keyMenu;
    }

    @Override
    public void handleMessage(Message message) {
        // With no file selected there is nothing to load, so the message is dropped.
        if (menu.cfgFile != null) {
            menu.loadCfgFile(menu.cfgFile);
        }
    }
}
