package com.game.motionelf.fragment;

/**
 * Runs a moment after the main menu popped up and gives it the focus.
 */
class HeartbeatDelayRunnable implements Runnable {
	final FragmentMainPage page;

	HeartbeatDelayRunnable(FragmentMainPage p) {
		page = p;
	}

	@Override
	public void run() {
		page.startHeartbeat();
	}
}
