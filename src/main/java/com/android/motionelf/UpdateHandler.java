package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

/**
 * Broadcasts the key event first, then handles it locally.
 */
class UpdateHandler extends Handler {

	final FloatingWindow window;

	UpdateHandler(FloatingWindow window) {
		this.window = window;
	}

	@Override
	public void handleMessage(Message msg) {
		this.window.broadcastKeyEvent(msg.what);
		this.window.handleMessage(msg.what, msg.obj);
	}
}
