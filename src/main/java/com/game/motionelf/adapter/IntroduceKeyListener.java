package com.game.motionelf.adapter;

import android.view.KeyEvent;
import android.view.View;

/**
 * Remembers the introduce card the last key went to, so focusFirst can bring the focus back to
 * it; the key itself is left to the default handling.
 */
class IntroduceKeyListener implements View.OnKeyListener {
	final IntroduceListAdapter owner;
	// --------------------------------------------------------------------------------

	IntroduceKeyListener(IntroduceListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			this.owner.focusView = view;
		}
		return false;
	}
}
