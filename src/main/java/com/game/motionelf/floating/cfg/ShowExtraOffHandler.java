/*
 * Handler that turns the airmouse flag off on code 1 and redraws its radio icon; code 2 destroys
 * the airmouse task, and other codes are ignored.
 */
package com.game.motionelf.floating.cfg;

import android.os.Handler;
import android.os.Message;

class ShowExtraOffHandler extends Handler {

    final KeyConfigPanel menu;

    ShowExtraOffHandler(KeyConfigPanel keyMenu) {
        menu = keyMenu;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // The flag is written before setRadioIcon so the icon is drawn from the new state.
                menu.airmouseEnabled = false;
                menu.setRadioIcon(menu.airmouseIcon, menu.airmouseEnabled);
                break;
            case 2:
                menu.destroyAirmouseTask();
                break;
        }
    }
}
