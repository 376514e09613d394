package com.game.motionelf.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.tormeren.common.TVItemContainer;
import com.game.motionelf.adapter.VideoItemHolder;

/**
 * Up and down on a package card choose between its install/start button and its delete button;
 * a key the card cannot take goes on.
 */
class InstallItemKeyListener implements View.OnKeyListener
{
	final FragmentGMInstall owner;

	InstallItemKeyListener(FragmentGMInstall install)
	{
		owner = install;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		VideoItemHolder holder = (VideoItemHolder) ((TVItemContainer) v).getTag();
		if (holder == null || event.getAction() != KeyEvent.ACTION_DOWN)
			return false;
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
			return holder.transitionTo(VideoItemHolder.STATE_PLAY);
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
			return holder.transitionTo(VideoItemHolder.STATE_PAUSE);
		return false;
	}
}
