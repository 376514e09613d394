package com.mobile.activity;

/**
 * Switches key and stick detection on, a second after the key detect screen is built.
 */
class KeyDetectStartTask implements Runnable {
	final mobile_activity_key_detect activity;

	KeyDetectStartTask(mobile_activity_key_detect activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.keyDetectEnabled = true;
	}
}
