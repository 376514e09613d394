package com.game.motionelf.task;

import android.view.View;

/**
 * A menu button: reports the action in its tag, then closes the menu.
 */
class PopupItemClickListener implements View.OnClickListener {
	final PopupChecker checker;

	PopupItemClickListener(PopupChecker checker) {
		this.checker = checker;
	}

	@Override
	public void onClick(View v) {
		checker.report((String) v.getTag());
		checker.close();
	}
}
