/*
 * Posted five minutes after an update check that found nothing new; setting updateState to 0 makes
 * onTick check again.
 */
package com.game.motionelf.floating;

class ResetUpdateTask implements Runnable {
	final UpdateListener listener;

	ResetUpdateTask(UpdateListener l) {
		listener = l;
	}

	@Override
	public void run() {
		listener.window.updateState = 0;
	}
}
