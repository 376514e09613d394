/*
 * Posted five minutes after a failed update check; setting updateState to 0 makes onTick check
 * again.
 */
package com.game.motionelf.floating;

class ResetUpdateErrorTask implements Runnable {
	final UpdateErrorListener listener;

	ResetUpdateErrorTask(UpdateErrorListener l) {
		listener = l;
	}

	@Override
	public void run() {
		listener.window.updateState = 0;
	}
}
