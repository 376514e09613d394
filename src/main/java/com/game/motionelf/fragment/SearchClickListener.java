package com.game.motionelf.fragment;

import android.view.View;
import android.widget.TextView;

import com.common.util.ViewUtil;

/**
 * The search button searches the word in the box; a hot word button searches its word.
 */
class SearchClickListener implements View.OnClickListener
{
	final FragmentGameSearch owner;

	SearchClickListener(FragmentGameSearch search)
	{
		owner = search;
	}

	@Override
	public void onClick(View v)
	{
		ViewUtil.animateClick(v, true);
		if (v == owner.searchButton)
			owner.search();
		else
			owner.search(((TextView) v).getText().toString());
	}
}
