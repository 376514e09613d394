package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

/**
 * Reapplies configuration when the foreground app changes or when what is greater than zero.
 */
class ModeHandler extends Handler {

	final FloatingWindow window;

	ModeHandler(FloatingWindow window) {
		this.window = window;
	}

	@Override
	public void handleMessage(Message msg) {
		boolean appChanged = false;
		if (!ServiceState.currentApp.equals(this.window.packageLabel)) {
			appChanged = true;
		}
		if (msg.what > 0) {
			appChanged = true;
		}
		// Values 10 and 11 also start the floating service; 11 is passed as true to
		// applyConfiguration.
		if ((msg.what == 10) || (msg.what == 11)) {
			this.window.startFloatingService();
		}
		if (appChanged) {
			this.window.packageLabel = ServiceState.currentApp;
			if (ServiceState.isActive()) {
				this.window.applyConfiguration(this.window.packageLabel, msg.what == 11);
			} else {
				this.window.keyMappingActive = false;
			}
		}
		if (this.window.keyMappingActive) {
			// Orientation is checked on every fourth message while mapping is active.
			if (this.window.retryCount >= 3) {
				this.window.retryCount = 0;
				this.window.checkOrientation();
			} else {
				this.window.retryCount += 1;
			}
		}
	}
}
