package com.game.motionelf.floating;

import android.os.Handler;
import android.os.Message;

/**
 * Passes the help panel's button events and the intents' panel requests on to the window.
 */
class WindowHandler extends Handler {
    final FloatingWindow window;

    WindowHandler(FloatingWindow w) {
        window = w;
    }

    @Override
    public void handleMessage(Message msg) {
        window.dispatchEvent(msg.what, msg.obj);
    }
}
