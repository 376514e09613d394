package com.game.motionelf.floating.cfg;

/**
 * Moves the message line on to its next text.
 */
class NextMessageTask implements Runnable {
	final MessageToast toast;

	NextMessageTask(MessageToast messageToast) {
		toast = messageToast;
	}

	@Override
	public void run() {
		toast.showNext();
	}
}
