package com.game.motionelf.floating.cfg;

import android.os.Handler;
import android.os.Message;

import com.game.motionelf.floating.FloatingConfig;

/**
 * The import list's answer: what is the chosen item, -1 on cancel. A saved slot becomes the game's
 * config at once; a server config is downloaded first.
 */
class ItemClickHandler extends Handler {

    final KeyConfigPanel menu;

    ItemClickHandler(KeyConfigPanel keyMenu) {
        menu = keyMenu;
    }

    @Override
    public void handleMessage(Message message) {
        if (!FloatingConfig.cfgLoaded) {
            menu.stopPrimaryTask();
        }
        if (message.what >= 0 && message.what < menu.cfgItems.size()) {
            ConfigItem item = (ConfigItem) menu.cfgItems.get(message.what);
            if (item.getIndex() == 0) {
                menu.saveAndApply(item.getFile());
            } else {
                menu.appendCfgItem(item);
            }
        }
    }
}
