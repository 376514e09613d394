/*
 * Records a clicked row's position as selectedIndex, highlights that row and shows its
 * description, clearing the highlight on other on-screen rows.
 */
package com.game.motionelf.floating.cfg;

import android.view.View;
import android.widget.AdapterView;

class ImportItemClickListener implements AdapterView.OnItemClickListener {
	final ImportDialog dialog;

	ImportItemClickListener(ImportDialog importdialog) {
		dialog = importdialog;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		dialog.selectedIndex = i;
		int j = adapterview.getCount();

		for (int k = 0; k < j; k++) {
			View view1 = adapterview.getChildAt(k);
			if (view1 == null) {
				continue;
			}
			ConfigItemHolder configitemholder = (ConfigItemHolder) view1
					.getTag();
			if (configitemholder == null) {
				continue;
			}
			// Matching by view, not index: child indices count only on-screen rows, while i is an
			// adapter position.
			if (view1 == view) {
				configitemholder.setSelected(true);
				dialog.setDescription(configitemholder.item.getDescription());
			} else {
				configitemholder.setSelected(false);
			}
		}
	}
}
