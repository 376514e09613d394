package com.game.motionelf.fragment;

import android.view.View;

import com.common.util.ViewUtil;

/**
 * The manager page's button pops up the game manager's menu.
 */
class ManagerClickListener implements View.OnClickListener {
	final ManagerFragment owner;

	ManagerClickListener(ManagerFragment m) {
		owner = m;
	}

	@Override
	public void onClick(View v) {
		ViewUtil.animateClick(v, true);
		owner.openManagerMenu();
	}
}
