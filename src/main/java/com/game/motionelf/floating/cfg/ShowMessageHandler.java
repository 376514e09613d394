/*
 * Handler that shows the string a message carries through the panel's airmouse message display,
 * whatever the code; obj must be a String or null.
 */
package com.game.motionelf.floating.cfg;

import android.os.Handler;
import android.os.Message;

class ShowMessageHandler extends Handler {

    final KeyConfigPanel menu;

    ShowMessageHandler(KeyConfigPanel keyMenu) {
        menu = keyMenu;
    }

    @Override
    public void handleMessage(Message message) {
        menu.showAirmouseMessage((String)message.obj);
    }
}
