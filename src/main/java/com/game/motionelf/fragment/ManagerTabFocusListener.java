package com.game.motionelf.fragment;

import android.view.View;

/**
 * The installed tab of the game manager shows its page when it gets the focus.
 */
class ManagerTabFocusListener implements View.OnFocusChangeListener
{
	final FragmentGameManager owner;

	ManagerTabFocusListener(FragmentGameManager manager)
	{
		owner = manager;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
			owner.focusTabBar();
	}
}
