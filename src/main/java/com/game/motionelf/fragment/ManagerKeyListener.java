package com.game.motionelf.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * Down from the manager tab goes into the manager page.
 */
class ManagerKeyListener implements View.OnKeyListener {
	final FragmentMainPage page;

	ManagerKeyListener(FragmentMainPage p) {
		page = p;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			ManagerFragment fragment = ManagerFragment.getInstance();
			if (fragment.canFocusContent()) {
				fragment.focusContent();
				return true;
			}
		}
		return false;
	}
}
