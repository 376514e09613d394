package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

/**
 * Publishes, on the main thread, the version the engine answered on connect (arg1) as the driver
 * version, or -1 when it can't be reached, and whether it runs as root (arg2 1). The service keeps
 * the root flag inverted (rootEnabled is false as root), as its broadcasts read it.
 */
class DriverHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 > 0) {
			ServiceState.setRootMode(msg.arg2 != 1);
		}
		ServiceState.setDriver(msg.arg1, true);
	}
}
