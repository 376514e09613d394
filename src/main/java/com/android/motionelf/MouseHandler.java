package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

/**
 * Sends the pointer position the overlay caught to the engine, for the key whose id is the
 * message's what; a message without a new position is dropped.
 */
class MouseHandler extends Handler {

	final KeyMapping keyMapping;

	MouseHandler(KeyMapping keyMapping) {
		this.keyMapping = keyMapping;
	}

	@Override
	public void handleMessage(Message msg) {
		if (this.keyMapping.MouseUpdate) {
			this.keyMapping.MouseUpdate = false;
			this.keyMapping.setPointer(msg.what, this.keyMapping.MousePx, this.keyMapping.MousePy);
		}
	}
}
