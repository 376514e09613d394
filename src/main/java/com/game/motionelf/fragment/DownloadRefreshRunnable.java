package com.game.motionelf.fragment;

/**
 * The downloads page's one-second tick: binds the tasks again so their progress moves.
 */
class DownloadRefreshRunnable implements Runnable
{
	final FragmentGMDownloading owner;

	DownloadRefreshRunnable(FragmentGMDownloading downloading)
	{
		owner = downloading;
	}

	@Override
	public void run()
	{
		owner.refresh();
	}
}
