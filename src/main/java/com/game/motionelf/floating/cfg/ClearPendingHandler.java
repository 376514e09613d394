/*
 * Handler that drops the panel's airmouse helper reference on message code 0 and ignores every
 * other code.
 */
package com.game.motionelf.floating.cfg;

import android.os.Handler;
import android.os.Message;

class ClearPendingHandler extends Handler {

    final KeyConfigPanel menu;

    ClearPendingHandler(KeyConfigPanel keyMenu) {
        menu = keyMenu;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            menu.airmouseHelper = null;
        }
    }
}
