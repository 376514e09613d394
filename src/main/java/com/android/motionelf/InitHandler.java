package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

/**
 * Creates the USB bridge when asked, replacing any earlier one.
 */
class InitHandler extends Handler {

	final FloatingWindow window;

	InitHandler(FloatingWindow window) {
		this.window = window;
	}

	@Override
	public void handleMessage(Message msg) {
		this.window.shellBridge = new UsbDeviceManager(this.window.getApplicationContext());
	}
}
