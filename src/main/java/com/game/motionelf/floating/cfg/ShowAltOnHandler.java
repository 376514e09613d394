/*
 * Handler that turns the motion flag on on code 1 and redraws its radio icon; code 2 destroys the
 * airmouse task, and other codes are ignored.
 */
package com.game.motionelf.floating.cfg;

import android.os.Handler;
import android.os.Message;

class ShowAltOnHandler extends Handler {

    final KeyConfigPanel menu;

    ShowAltOnHandler(KeyConfigPanel keyMenu) {
        menu = keyMenu;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // The flag is written before setRadioIcon so the icon is drawn from the new state.
                menu.motionEnabled = true;
                menu.setRadioIcon(menu.motionIcon, menu.motionEnabled);
                break;
            case 2:
                menu.destroyAirmouseTask();
                break;
        }
    }
}
