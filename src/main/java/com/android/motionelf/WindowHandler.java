package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

/**
 * The message's what value selects which notification is shown.
 */
class WindowHandler extends Handler {

	final FloatingWindow window;

	WindowHandler(FloatingWindow window) {
		this.window = window;
	}

	@Override
	public void handleMessage(Message msg) {
		this.window.showNotification(msg.what);
	}
}
