package com.game.motionelf.fragment;

import android.view.View;

/**
 * A tab button of the main page that gets the focus shows its page.
 */
class TabFocusListener implements View.OnFocusChangeListener {
	final FragmentMainPage page;

	TabFocusListener(FragmentMainPage p) {
		page = p;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			return;
		}
		if (v == page.myButton) {
			page.setPageIndex(0);
		} else if (v == page.promotionButton) {
			page.setPageIndex(1);
		} else if (v == page.managerButton) {
			page.setPageIndex(2);
		}
	}
}
