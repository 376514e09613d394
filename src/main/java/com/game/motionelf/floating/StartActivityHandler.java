package com.game.motionelf.floating;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for starting the main activity from the floating window
 */
class StartActivityHandler extends Handler {
    /** Reference to the floating window service */
    final FloatingWindow window;

    StartActivityHandler(FloatingWindow w) {
        window = w;
    }

    /**
     * Any message starts the main activity; what and obj are ignored, and failures are only
     * logged.
     */
    @Override
    public void handleMessage(Message msg) {
        window.onStartActivityMessage();
    }
}
