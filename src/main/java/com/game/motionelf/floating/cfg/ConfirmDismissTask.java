/*
 * Delayed ConfirmDialog removal; sends 2 once the overlay is detached.
 */
package com.game.motionelf.floating.cfg;

class ConfirmDismissTask implements Runnable {
	final ConfirmDialog dialog;

	ConfirmDismissTask(ConfirmDialog confirmdialog) {
		dialog = confirmdialog;
	}

	@Override
	public void run() {
		dialog.remove();
		dialog.handler.sendEmptyMessage(2);
	}
}
