/*
 * Confirm button: sends 1 to the dialog's handler, then hides or schedules removal via
 * hideWhenReady.
 */
package com.game.motionelf.floating.cfg;

import android.view.View;

class ConfirmDialogConfirmListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	ConfirmDialogConfirmListener(ConfirmDialog confirmdialog) {
		dialog = confirmdialog;
	}

	@Override
	public void onClick(View view) {
		dialog.sendConfirm();
		dialog.hideWhenReady();
	}
}
