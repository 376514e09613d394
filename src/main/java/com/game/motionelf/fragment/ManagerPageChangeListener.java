package com.game.motionelf.fragment;

import android.support.v4.view.ViewPager;

/**
 * Keeps the game manager's tabs in step with its pager and refreshes the page that comes in.
 */
class ManagerPageChangeListener implements ViewPager.OnPageChangeListener
{
	final FragmentGameManager owner;

	ManagerPageChangeListener(FragmentGameManager manager)
	{
		owner = manager;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		owner.showPage(position);
		owner.refreshList();
	}
}
