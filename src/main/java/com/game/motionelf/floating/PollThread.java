/*
 * Runs until FloatingConfig.x9Enabled turns true, which shutdown sets. About every second it ticks
 * pollHandler and reports period time on this thread. When DeviceState.x9 is 1, it also pings the
 * help panel.
 */
package com.game.motionelf.floating;

import com.velverex.DeviceState;

class PollThread extends Thread {
	final FloatingWindow window;

	PollThread(FloatingWindow w) {
		window = w;
	}

	@Override
	public void run() {
		while (!FloatingConfig.x9Enabled) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
			}
			window.pollHandler.sendEmptyMessage(0);
			window.reportPeriodTime();

			if (DeviceState.x9 == 1) {
				HelpPanel panel = window.thumbManager;
				if (panel != null) {
					panel.uiHandler.sendEmptyMessage(0);
				}
			}
		}
	}
}
