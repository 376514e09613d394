/*
 * Keeps the tab row of FragmentMainPage in step with its ViewPager. When a page is selected, the
 * matching tab button (0 my, 1 promotion, 2 manager) is marked and given focus; the scroll
 * callbacks do nothing.
 */
package com.game.motionelf.fragment;

import android.support.v4.view.ViewPager;

import com.common.util.ViewUtil;

class PageChangeListener implements ViewPager.OnPageChangeListener{
	final FragmentMainPage page;
	
	PageChangeListener(FragmentMainPage m){
		page=m;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Positions above 2 change neither tab state nor focus.
		switch(position){
		case 0:
			page.updateTabState(page.myButton);
			ViewUtil.requestFocus(page.myButton);
    		break;
		case 1:
			page.updateTabState(page.promotionButton);
			ViewUtil.requestFocus(page.promotionButton);
			break;
		case 2:
    		page.updateTabState(page.managerButton);
    		ViewUtil.requestFocus(page.managerButton);
			break;
		}
	}
}
