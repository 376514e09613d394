/*
 * Ends the start-up image phase by clearing startImagesEnabled and the background flag, then
 * reports the main fragment ready.
 */
package com.game.motionelf.activity;

class FinishLoadRunnable implements Runnable {
	FinishLoadRunnable(ActivityMotionelf activity) {
		this.activity = activity;
	}

	final ActivityMotionelf activity;

	public void run() {

		activity.startImagesEnabled = false;

		activity.setBackgroundFlag(false);

		activity.onMainFragmentReady();

	}
}
