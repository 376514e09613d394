/*
 * Delayed step of NameInputDialog.hideWhenReady; detaches the overlay from the window manager.
 */
package com.game.motionelf.floating.cfg;

class NameInputDismissTask implements Runnable {
	final NameInputDialog dialog;

	NameInputDismissTask(NameInputDialog nameinputdialog) {
		dialog = nameinputdialog;
	}

	@Override
	public void run() {
		dialog.remove();
	}
}
