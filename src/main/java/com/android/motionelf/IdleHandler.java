package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

/**
 * Ignores every message.
 */
class IdleHandler extends Handler {

	final FloatingWindow window;

	IdleHandler(FloatingWindow window) {
		this.window = window;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
