package com.android.motionelf;

class PollingRunnable implements Runnable {

	final FloatingWindow window;

	PollingRunnable(FloatingWindow window) {
		this.window = window;
	}

	@Override
	public void run() {
		// Sends a tick every second until threadRunning is cleared; the flag is read without
		// synchronization.
		while (this.window.threadRunning) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			this.window.keyHandler.sendEmptyMessage(0);
		}
	}
}
