/*
 * Handler that advances HelpPanel's countdown by one tick per message, whatever the message's what
 * value.
 */
package com.game.motionelf.floating;

import android.os.Handler;
import android.os.Message;

class PanelHandler extends Handler {
    final HelpPanel owner;

    PanelHandler(HelpPanel panel) {
        owner = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.tickCountdown();
    }
}
