package com.game.motionelf.floating.cfg;

import android.os.Handler;
import android.os.Message;

/**
 * Shows a save error's text in the panel's message line.
 */
class ErrorHandler extends Handler {

    final KeyConfigPanel menu;

    ErrorHandler(KeyConfigPanel keyMenu) {
        menu = keyMenu;
    }

    @Override
    public void handleMessage(Message message) {
        menu.showAirmouseMessage((String) message.obj);
    }
}
