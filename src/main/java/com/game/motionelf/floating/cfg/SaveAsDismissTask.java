/*
 * Delayed step of SaveAsDialog.hideWhenReady; detaches the overlay.
 */
package com.game.motionelf.floating.cfg;

class SaveAsDismissTask implements Runnable {
	final SaveAsDialog dialog;

	SaveAsDismissTask(SaveAsDialog saveasdialog) {
		dialog = saveasdialog;
	}

	@Override
	public void run() {
		dialog.remove();
	}
}
