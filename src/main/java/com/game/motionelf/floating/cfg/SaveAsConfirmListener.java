/*
 * Confirm button: sends selectedSlot, which is -1 if no slot was clicked, the same code cancel
 * sends.
 */
package com.game.motionelf.floating.cfg;

import android.view.View;

class SaveAsConfirmListener implements View.OnClickListener {
	final SaveAsDialog dialog;

	SaveAsConfirmListener(SaveAsDialog saveasdialog) {
		dialog = saveasdialog;
	}

	@Override
	public void onClick(View view) {
		dialog.handler.sendEmptyMessage(dialog.selectedSlot);
		dialog.hideWhenReady();
	}
}
