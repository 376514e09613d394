package com.game.motionelf.floating.cfg;

import android.view.View;

/**
 * Makes the edited stick smaller.
 */
class ZoomOutClickListener implements View.OnClickListener {
	final ConfigPanel panel;

	ZoomOutClickListener(ConfigPanel configPanel) {
		panel = configPanel;
	}

	@Override
	public void onClick(View view) {
		panel.zoom(false);
	}
}
