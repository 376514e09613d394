package com.game.motionelf.floating.cfg;

import android.view.View;

/**
 * Closes the key rule list and leaves the key's rule as it was.
 */
class RuleCloseListener implements View.OnClickListener {
	final KeyConfigWindow window;

	RuleCloseListener(KeyConfigWindow keyConfigWindow) {
		window = keyConfigWindow;
	}

	@Override
	public void onClick(View view) {
		window.close();
	}
}
