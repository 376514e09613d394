/*
 * Cancel button: hides or schedules removal of the import dialog, then sends -1 to its handler.
 */
package com.game.motionelf.floating.cfg;

import android.view.View;

class ImportCancelListener implements View.OnClickListener {
	final ImportDialog dialog;

	ImportCancelListener(ImportDialog importdialog) {
		dialog = importdialog;
	}

	@Override
	public void onClick(View view) {
		dialog.hideWhenReady();
		dialog.handler.sendEmptyMessage(-1);
	}
}
