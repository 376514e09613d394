/*
 * Cancel button: sends -1 to the dialog's handler, then hides or schedules removal.
 */
package com.game.motionelf.floating.cfg;

import android.view.View;

class SaveAsCancelListener implements View.OnClickListener {
	final SaveAsDialog dialog;

	SaveAsCancelListener(SaveAsDialog saveasdialog) {
		dialog = saveasdialog;
	}

	@Override
	public void onClick(View view) {
		dialog.handler.sendEmptyMessage(-1);
		dialog.hideWhenReady();
	}
}
