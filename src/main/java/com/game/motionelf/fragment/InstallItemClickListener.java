package com.game.motionelf.fragment;

import android.view.View;

import com.tormeren.common.TVItemContainer;
import com.game.motionelf.adapter.VideoItemHolder;

/**
 * A package card does what its chosen button does: the delete button when it is chosen, else the
 * install/start button.
 */
class InstallItemClickListener implements View.OnClickListener
{
	final FragmentGMInstall owner;

	InstallItemClickListener(FragmentGMInstall install)
	{
		owner = install;
	}

	@Override
	public void onClick(View v)
	{
		VideoItemHolder holder = (VideoItemHolder) ((TVItemContainer) v).getTag();
		if (holder == null || holder.getVideoItem() == null)
			return;
		if (holder.state == VideoItemHolder.STATE_PAUSE)
			holder.playListener.onClick(v);
		else
			holder.installListener.onClick(v);
	}
}
