package com.game.motionelf.floating.cfg;

import android.view.View;

/**
 * Makes the edited stick larger.
 */
class ZoomInClickListener implements View.OnClickListener {
	final ConfigPanel panel;

	ZoomInClickListener(ConfigPanel configPanel) {
		panel = configPanel;
	}

	@Override
	public void onClick(View view) {
		panel.zoom(true);
	}
}
