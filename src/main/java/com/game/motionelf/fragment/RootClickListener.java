package com.game.motionelf.fragment;

import android.view.View;

/**
 * A touch on the page's background gives the focus back to the current tab.
 */
class RootClickListener implements View.OnClickListener {
	final FragmentMainPage page;

	RootClickListener(FragmentMainPage p) {
		page = p;
	}

	@Override
	public void onClick(View v) {
		page.focusCurrentPage();
	}
}
