/*
 * Records which of the three slot buttons was clicked in selectedSlot and restyles all three, so
 * exactly one shows the selected style.
 */
package com.game.motionelf.floating.cfg;

import android.view.View;

import com.game.motionelf.R;

class SaveSlotClickListener implements View.OnClickListener {

	final SaveAsDialog dialog;

	SaveSlotClickListener(SaveAsDialog saveasdialog) {
		dialog = saveasdialog;
	}

	@Override
	public void onClick(View view) {
		// Each case styles every button, not just the clicked one, so a previous choice loses its
		// red; unknown ids change nothing.
		switch (view.getId()) {
		case R.id.btn_save1: 
			dialog.selectedSlot = 0;
			dialog.styleSlotSelected(dialog.slot1Button, 0);
			dialog.styleSlotNormal(dialog.slot2Button, 1);
			dialog.styleSlotNormal(dialog.slot3Button, 2);

			break;
		case R.id.btn_save2: 
			dialog.selectedSlot = 1;
			dialog.styleSlotNormal(dialog.slot1Button, 0);
			dialog.styleSlotSelected(dialog.slot2Button, 1);
			dialog.styleSlotNormal(dialog.slot3Button, 2);
			break;
		case R.id.btn_save3: 
			dialog.selectedSlot = 2;
			dialog.styleSlotNormal(dialog.slot1Button, 0);
			dialog.styleSlotNormal(dialog.slot2Button, 1);
			dialog.styleSlotSelected(dialog.slot3Button, 2);
			break;
		default: 
			break;
		}
	}
}
