package com.game.motionelf.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * The arrow above the tabs: the centre key opens the main menu, down goes back to the tabs.
 */
class UpArrowKeyListener implements View.OnKeyListener {
	final FragmentMainPage page;

	UpArrowKeyListener(FragmentMainPage p) {
		page = p;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
			page.startHeartbeat();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			page.focusCurrentPage();
			return true;
		}
		return false;
	}
}
