package com.android.motionelf;

/**
 * Retries service setup one second after discovery.
 */
class DelayedServicesRunnable implements Runnable {

	final GattCallback callback;

	DelayedServicesRunnable(GattCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.service.retryServices();
	}
}
