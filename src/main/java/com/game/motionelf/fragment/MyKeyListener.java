package com.game.motionelf.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * Down from the "my" tab goes to the chosen game of the page, when there is one.
 */
class MyKeyListener implements View.OnKeyListener {
	final FragmentMainPage page;

	MyKeyListener(FragmentMainPage p) {
		page = p;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			MyFragment fragment = MyFragment.getInstance();
			if (fragment.getSelectedIndex() >= 0) {
				fragment.focusSelected();
				return true;
			}
		}
		return false;
	}
}
