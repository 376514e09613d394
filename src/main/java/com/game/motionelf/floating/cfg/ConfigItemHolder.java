package com.game.motionelf.floating.cfg;

import android.widget.ImageView;

import com.tormeren.common.TVTextView;

/**
 * Holds a row's views and its current ConfigItem.
 */
public class ConfigItemHolder {
	TVTextView text;
	final ImportDialog dialog;
	ConfigItem item;
	ImageView icon;

	public ConfigItemHolder(ImportDialog importdialog) {
		dialog = importdialog;
	}

	public void setItem(ConfigItem configitem) {
		item = configitem;
	}

	public void setSelected(boolean flag) {
		byte byte0;
		ImageView imageview;
		if (flag) {
			// 0 is VISIBLE and 4 is INVISIBLE, so hiding the icon keeps its space and the text
			// does not shift.
			byte0 = 0;
		} else {
			byte0 = 4;
		}
		imageview = icon;
		imageview.setVisibility(byte0);
	}
}
