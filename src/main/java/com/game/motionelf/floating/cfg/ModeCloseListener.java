package com.game.motionelf.floating.cfg;

import android.view.View;

/**
 * Closes the stick editor.
 */
class ModeCloseListener implements View.OnClickListener {
	final ConfigPanel panel;

	ModeCloseListener(ConfigPanel configPanel) {
		panel = configPanel;
	}

	@Override
	public void onClick(View view) {
		panel.close();
	}
}
