/*
 * Keeps download-row highlighting in step with focus. A row gaining focus has its holder activated
 * and its position stored as the adapter's selected index; a row losing focus has its state
 * cleared.
 */
package com.game.motionelf.fragment;

import android.view.View;

import com.tormeren.common.TVItemContainer;
import com.game.motionelf.adapter.DownloadItemAdapter;
import com.game.motionelf.adapter.DownloadItemHolder;

// item焦点变化
class DownloadItemFocusListener implements View.OnFocusChangeListener
{

	final FragmentGMDownloading owner;

	DownloadItemFocusListener(FragmentGMDownloading downloading)
	{
		owner = downloading;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Set on every focus change, gained or lost, before the tag is checked.
		owner.focusState = 1;
		DownloadItemAdapter adapter = owner.getAdapter();
		DownloadItemHolder holder = (DownloadItemHolder) ((TVItemContainer) v).getTag();
		if (holder != null)
			if (hasFocus)
			{
				holder.activate();
				adapter.setSelectedIndex(holder.getPosition());
			}
			else
				holder.clearState();
	}
}
