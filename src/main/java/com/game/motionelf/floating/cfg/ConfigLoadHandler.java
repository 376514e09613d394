/*
 * Handler for config loading. Code 1 copies the forbidden-config file from FloatingConfig into the
 * panel, refreshes it and closes it; code 2 destroys the airmouse task; other codes do nothing.
 */
package com.game.motionelf.floating.cfg;

import android.os.Handler;
import android.os.Message;

import java.io.File;

import com.game.motionelf.floating.FloatingConfig;

class ConfigLoadHandler extends Handler {

    final KeyConfigPanel menu;

    ConfigLoadHandler(KeyConfigPanel keyMenu) {
        menu = keyMenu;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                File forbiddenFile = FloatingConfig.getForbiddenCfgFile(menu.context);
                // When FloatingConfig returns no file, nothing is copied and the panel stays open
                // and unrefreshed.
                if (forbiddenFile != null) {
                    menu.copyCfgFile(forbiddenFile);
                    menu.refreshVisibility();
                    menu.sendCloseMessage();
                }
                break;
            default:
                if (message.what == 2) {
                    menu.destroyAirmouseTask();
                    break;
                }
                break;
        }
    }
}
