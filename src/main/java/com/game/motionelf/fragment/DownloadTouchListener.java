/*
 * Any touch on a row sends empty message 2 to the owner's main handler and focuses the row. It
 * then returns true, which keeps the view's own click handling from running.
 */
package com.game.motionelf.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.common.util.ViewUtil;

class DownloadTouchListener implements View.OnTouchListener
{
	final FragmentGMDownloading owner;

	DownloadTouchListener(FragmentGMDownloading downloading)
	{
		owner = downloading;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		owner.mainHandler.sendEmptyMessage(2);
		ViewUtil.requestFocus(view);
		return true;
	}
}
