/*
 * Cancel button: sends 0 to the dialog's handler before hiding, so the answer precedes any later
 * 2.
 */
package com.game.motionelf.floating.cfg;

import android.view.View;

class ConfirmDialogCancelListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	ConfirmDialogCancelListener(ConfirmDialog confirmdialog) {
		dialog = confirmdialog;
	}

	@Override
	public void onClick(View view) {
		dialog.sendCancel();
		dialog.hideWhenReady();
	}
}
