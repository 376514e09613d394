package com.game.motionelf.floating.cfg;

import android.view.View;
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
		if (flag) {
			// Hiding the icon keeps its space, so the text does not shift.
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.INVISIBLE);
		}
	}
}
