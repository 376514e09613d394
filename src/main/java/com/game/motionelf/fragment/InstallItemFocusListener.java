/*
 * Mirrors focus onto the video item rows of FragmentGMInstall. A focused row's holder is activated
 * and its position stored as the adapter's selected index, while a row losing focus is cleared.
 * Unlike the download variant, it sets no focus state on the owner.
 */
package com.game.motionelf.fragment;

import android.view.View;

import com.tormeren.common.TVItemContainer;
import com.game.motionelf.adapter.VideoItemAdapter;
import com.game.motionelf.adapter.VideoItemHolder;

class InstallItemFocusListener implements View.OnFocusChangeListener
{
	final FragmentGMInstall owner;

	InstallItemFocusListener(FragmentGMInstall install)
	{
		owner = install;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		VideoItemAdapter adapter = owner.getAdapter();
		VideoItemHolder holder = (VideoItemHolder) ((TVItemContainer) v).getTag();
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
