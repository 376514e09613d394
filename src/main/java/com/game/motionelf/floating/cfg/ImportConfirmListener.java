/*
 * Confirm button: hides or schedules removal, then sends the selected list position as the message
 * code.
 */
package com.game.motionelf.floating.cfg;

import android.view.View;

class ImportConfirmListener implements View.OnClickListener {
	final ImportDialog dialog;

	ImportConfirmListener(ImportDialog importdialog) {
		dialog = importdialog;
	}

	@Override
	public void onClick(View view) {
		dialog.hideWhenReady();
		dialog.handler.sendEmptyMessage(dialog.selectedIndex);
	}
}
