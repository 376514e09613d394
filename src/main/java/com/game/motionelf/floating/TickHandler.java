/*
 * Forwards every message, whatever its code, to onTick, so the tick logic runs on this handler's
 * looper rather than on PollThread.
 */
package com.game.motionelf.floating;

import android.os.Handler;
import android.os.Message;

class TickHandler extends Handler {

	final FloatingWindow window;

	TickHandler(FloatingWindow w) {
		window = w;
	}

	@Override
	public void handleMessage(Message msg) {
		window.onTick();
	}
}
