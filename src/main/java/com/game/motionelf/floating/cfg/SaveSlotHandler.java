/*
 * Turns a message's what value into a panel action: a non-negative value sets a mode string built
 * from it and opens the editor for that slot, while a negative value only calls stopChooserTask
 * when no config has loaded.
 */
package com.game.motionelf.floating.cfg;

import android.os.Handler;
import android.os.Message;

import com.game.motionelf.floating.FloatingConfig;

class SaveSlotHandler extends Handler {

    final KeyConfigPanel menu;

    SaveSlotHandler(KeyConfigPanel keyMenu) {
        menu = keyMenu;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what >= 0) {
            // For example, a what of 3 gives ".3.x9.cfg".
            String newS = String.format(".%d.x9.cfg", new Object[] { Integer.valueOf(message.what) });
            menu.setMode(newS);
            // stopChooserTask runs before showCfgEditor, and only while FloatingConfig.cfgLoaded
            // is false.
            if (!FloatingConfig.cfgLoaded) {
                menu.stopChooserTask();
            }
            menu.showCfgEditor(message.what);
        } else if (!FloatingConfig.cfgLoaded) {
            menu.stopChooserTask();
        }
    }
}
