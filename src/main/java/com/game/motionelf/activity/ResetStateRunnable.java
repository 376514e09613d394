package com.game.motionelf.activity;

/**
 * Resets the shared request status to 0, the idle state.
 */
class ResetStateRunnable implements Runnable {
	ResetStateRunnable(ActivityMotionelf activity) {
		this.activity = activity;
	}

	final ActivityMotionelf activity;

	public void run() {

		RequestState.status = 0;

	}
}
