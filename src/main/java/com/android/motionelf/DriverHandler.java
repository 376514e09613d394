package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

/**
 * Publishes, on the main thread, the version the engine answered on connect (arg1) as the driver
 * version, and whether it runs as root (arg2).
 */
class DriverHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		ServiceState.setDriver(msg.arg1, true);
		ServiceState.setRootMode(msg.arg2 == 1);
	}
}
