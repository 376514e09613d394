/*
 * On message 100, retries the owner's load while retryCount is above zero and otherwise sends
 * empty message 0 to the owner's main handler; other message codes are ignored.
 */
package com.game.motionelf.fragment;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler
{
	final FragmentGMDownloading owner;

	DownloadHandler(FragmentGMDownloading downloading)
	{
		owner = downloading;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 100)
		{
			if (owner.retryCount > 0)
				owner.retryLoad();
			else
				owner.mainHandler.sendEmptyMessage(0);
		}
	}
}
