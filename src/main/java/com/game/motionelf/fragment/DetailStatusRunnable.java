package com.game.motionelf.fragment;

/**
 * The detail page's one-second tick: the download button follows the game's state.
 */
class DetailStatusRunnable implements Runnable
{
	final FragmentGameDetail owner;

	DetailStatusRunnable(FragmentGameDetail detail)
	{
		owner = detail;
	}

	@Override
	public void run()
	{
		owner.tickStatus();
	}
}
