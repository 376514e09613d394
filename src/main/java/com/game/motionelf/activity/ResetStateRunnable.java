package com.game.motionelf.activity;

/**
 * Resets the all-games load state to 0, the idle state.
 */
class ResetStateRunnable implements Runnable {
	ResetStateRunnable(ActivityMotionelf activity) {
		this.activity = activity;
	}

	final ActivityMotionelf activity;

	public void run() {

		RequestState.gameListLoadState = 0;

	}
}
