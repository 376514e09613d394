package com.game.motionelf.task;

import android.widget.PopupWindow;

/**
 * Reports "hide" when the menu closes (back key, a touch outside it, or after a button).
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	final PopupChecker checker;

	PopupDismissListener(PopupChecker checker) {
		this.checker = checker;
	}

	@Override
	public void onDismiss() {
		checker.report("hide");
	}
}
