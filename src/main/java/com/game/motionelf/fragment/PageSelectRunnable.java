/*
 * Restores focus on the current pager page. Page 0 focuses MyFragment's selected item if it has
 * one, page 2 focuses the manager content if it can take focus, and otherwise, as always on page
 * 1, the page's tab button is marked and focused.
 */
package com.game.motionelf.fragment;

import com.common.util.ViewUtil;

class PageSelectRunnable implements Runnable{
	final FragmentMainPage page;
	
	PageSelectRunnable(FragmentMainPage f){
		page=f;
	}
	
	@Override
	public void run() {
		switch (page.pager.getCurrentItem()) {
		case 0:
			MyFragment fragment = MyFragment.getInstance();
			// A negative index means nothing is selected, so focus falls back to the tab button.
			if (fragment.getSelectedIndex() < 0) {
				page.updateTabState(page.myButton);
			} else {
				fragment.focusSelected();
				break;
			}
			ViewUtil.requestFocus(page.myButton);
			break;
		case 2:
			ManagerFragment ufragment = ManagerFragment.getInstance();
			if(ufragment.canFocusContent()){
				ufragment.focusContent();
			}else{
				page.updateTabState(page.managerButton);
				ViewUtil.requestFocus(page.managerButton);
			}
			break;
		case 1:
			page.updateTabState(page.promotionButton);
			ViewUtil.requestFocus(page.promotionButton);
			break;
		}
	}
}
