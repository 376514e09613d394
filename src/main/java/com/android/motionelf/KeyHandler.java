package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

/**
 * On each tick of the BLE frame test, reports how many pad reports arrived since the last tick.
 */
class KeyHandler extends Handler {

	final FloatingWindow window;

	KeyHandler(FloatingWindow window) {
		this.window = window;
	}

	@Override
	public void handleMessage(Message msg) {
		int frames = 0;
		if (this.window.bluetoothService != null) {
			frames = this.window.bluetoothService.takeFrameCount();
		}
		this.window.sendBleFrame(frames);
	}
}
