package com.game.motionelf.floating.cfg;

import android.os.Handler;
import android.os.Message;

/**
 * Forgets an editor once it has removed itself: 0 the key rule editor, 1 the stick mode editor.
 */
class ClearHandler extends Handler {

    final KeyConfigPanel menu;

    ClearHandler(KeyConfigPanel keyMenu) {
        menu = keyMenu;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            menu.keyEditor = null;
        } else if (message.what == 1) {
            menu.joystickEditor = null;
        }
    }
}
