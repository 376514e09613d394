package com.game.motionelf.fragment;

/**
 * Posted when the game manager shows without its tab bar: once its pager has laid its pages out,
 * the page shown gets the focus.
 */
class PageFocusRunnable implements Runnable
{
	final FragmentGameManager owner;

	PageFocusRunnable(FragmentGameManager manager)
	{
		owner = manager;
	}

	@Override
	public void run()
	{
		owner.focusPage();
	}
}
