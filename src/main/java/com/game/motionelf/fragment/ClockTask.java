package com.game.motionelf.fragment;

import java.util.TimerTask;

/**
 * Runs on the clock timer's thread and asks the page's UI handler to refresh the header.
 */
class ClockTask extends TimerTask {
	final FragmentMainPage page;

	ClockTask(FragmentMainPage p) {
		page = p;
	}

	@Override
	public void run() {
		page.uiHandler.sendEmptyMessage(0);
	}
}
