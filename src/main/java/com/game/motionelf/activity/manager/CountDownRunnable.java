/*
 * Counting loop run on its own thread. Once a second it decrements the activity's countDown and
 * sends message 0 to refresh the text, or sends message 1 and stops once the count drops below
 * zero. It returns early whenever the activity's finished flag is set.
 */
package com.game.motionelf.activity.manager;

class CountDownRunnable implements Runnable {

	private final ActivityScanBluetooth activity;

	CountDownRunnable(ActivityScanBluetooth activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (true) {
			if (activity.finished) {
				return;
			}

			try {
				// An interrupt cuts the wait short, but the tick still counts.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			activity.countDown--;
			if (activity.countDown < 0) {
				activity.handler.sendEmptyMessage(1);
				break;
			} else {
				activity.handler.sendEmptyMessage(0);
			}
		}
	}
}
