/*
 * Delayed step of ImportDialog.hideWhenReady; detaches the overlay.
 */
package com.game.motionelf.floating.cfg;

class ImportDismissTask implements Runnable {
	final ImportDialog dialog;

	ImportDismissTask(ImportDialog importdialog) {
		dialog = importdialog;
	}

	@Override
	public void run() {
		dialog.remove();
	}
}
