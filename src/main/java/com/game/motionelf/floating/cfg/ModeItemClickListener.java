package com.game.motionelf.floating.cfg;

import android.view.View;
import android.widget.AdapterView;

/**
 * A mode tapped in the stick editor.
 */
class ModeItemClickListener implements AdapterView.OnItemClickListener {
	final ConfigPanel panel;

	ModeItemClickListener(ConfigPanel configPanel) {
		panel = configPanel;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		panel.applyMode(i);
	}
}
