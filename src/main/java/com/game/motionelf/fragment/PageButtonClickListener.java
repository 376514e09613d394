package com.game.motionelf.fragment;

import android.view.View;

import com.common.util.ViewUtil;

/**
 * The page buttons of a list page: the page before or after.
 */
class PageButtonClickListener implements View.OnClickListener
{
	final GameGridFragment owner;

	PageButtonClickListener(GameGridFragment grid)
	{
		owner = grid;
	}

	@Override
	public void onClick(View v)
	{
		ViewUtil.animateClick(v, true);
		owner.turnPage(v == owner.prevButton ? -1 : 1);
	}
}
