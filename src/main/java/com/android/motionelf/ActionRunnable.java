package com.android.motionelf;

/**
 * Runs the script engine if one exists.
 */
class ActionRunnable implements Runnable {

	final FloatingWindow window;

	ActionRunnable(FloatingWindow window) {
		this.window = window;
	}

	@Override
	public void run() {
		if (this.window.keyMapping != null) {
			this.window.keyMapping.execute();
		}
	}
}
