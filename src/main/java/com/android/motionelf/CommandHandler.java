package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

/**
 * Resets the script engine on any message.
 */
class CommandHandler extends Handler {

	final FloatingWindow window;

	CommandHandler(FloatingWindow window) {
		this.window = window;
	}

	@Override
	public void handleMessage(Message msg) {
		if (this.window.keyMapping != null) {
			this.window.keyMapping.reset();
		}
	}
}
