package com.android.motionelf;

/**
 * Stops scanning when posted, for example as a delayed timeout.
 */
class TaskRunnable implements Runnable {

	final BluetoothService service;

	TaskRunnable(BluetoothService service) {
		this.service = service;
	}

	@Override
	public void run() {
		this.service.stopScan();
	}
}
