package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

/**
 * Any message triggers a service retry, whatever its contents.
 */
class RetryHandler extends Handler {

	final BluetoothService service;

	RetryHandler(BluetoothService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		this.service.retryServices();
	}
}
