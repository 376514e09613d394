package com.game.motionelf.fragment;

import android.view.View;

/**
 * A game card of the charts opens the game's detail page.
 */
class TopItemClickListener implements View.OnClickListener
{
	final FragmentGameTop owner;

	TopItemClickListener(FragmentGameTop top)
	{
		owner = top;
	}

	@Override
	public void onClick(View view)
	{
		GameCardClickListener.openDetail(view, "top");
	}
}
