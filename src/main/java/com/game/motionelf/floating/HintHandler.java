package com.game.motionelf.floating;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that shows a hint text in a floating toast window
 */
class HintHandler extends Handler
{
    /** Reference to the floating window service */
    final FloatingWindow window;

    HintHandler(FloatingWindow w )
    {
        window = w;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // msg.obj must be a String, as showHint sends; the window is created on first use and
        // reused afterwards.
        String text = (String)msg.obj;
        window.showHintWindow(text);
    }
}
