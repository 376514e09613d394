package com.android.motionelf;

/**
 * Runs service setup once discovery has succeeded.
 */
class PostServicesRunnable implements Runnable {

	final GattCallback callback;

	PostServicesRunnable(GattCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.service.onServicesReady();
	}
}
