/*
 * Confirm button: sends the typed name with its slot, then hides or schedules removal of the
 * dialog.
 */
package com.game.motionelf.floating.cfg;

import android.view.View;

class NameInputConfirmListener implements View.OnClickListener {
	final NameInputDialog dialog;

	NameInputConfirmListener(NameInputDialog nameinputdialog) {
		dialog = nameinputdialog;
	}

	@Override
	public void onClick(View view) {
		dialog.sendResult();
		dialog.hideWhenReady();
	}
}
