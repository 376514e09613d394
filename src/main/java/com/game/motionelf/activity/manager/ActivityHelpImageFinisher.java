/*
 * Runnable that, when run, finishes the ActivityHelpImage given to its constructor, so closing
 * that screen can be scheduled for later.
 */
package com.game.motionelf.activity.manager;

class ActivityHelpImageFinisher implements Runnable {

	private final ActivityHelpImage activity;

	ActivityHelpImageFinisher(ActivityHelpImage activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.finish();
	}
}
