package com.game.motionelf.fragment;

/**
 * Posted when the app comes back to the charts: fills the cards if they are not yet, and binds
 * them again so installed games show their mark.
 */
class TopLoadRunnable implements Runnable
{
	final FragmentGameTop owner;

	TopLoadRunnable(FragmentGameTop top)
	{
		owner = top;
	}

	@Override
	public void run()
	{
		owner.loadTopList();
		owner.refreshAdapter();
	}
}
