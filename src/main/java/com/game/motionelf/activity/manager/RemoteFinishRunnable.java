/*
 * Runnable that ActivityLoadImageRemote posts with its period delay; when it runs it finishes that
 * activity, ending the timed slide.
 */
package com.game.motionelf.activity.manager;

class RemoteFinishRunnable implements Runnable {

	private final ActivityLoadImageRemote activity;

	RemoteFinishRunnable(ActivityLoadImageRemote activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.finish();
	}
}
