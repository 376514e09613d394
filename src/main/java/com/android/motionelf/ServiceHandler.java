package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards every message to the service timer, whatever its what or obj.
 */
class ServiceHandler extends Handler {

	final BluetoothService service;

	ServiceHandler(BluetoothService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		this.service.onTimer();
	}
}
