package com.game.motionelf.fragment;

import android.view.View;

import com.common.util.ViewUtil;
import com.tormeren.common.TVItemContainer;
import com.game.motionelf.adapter.RelatedHolder;

/**
 * A related game's card shows that game on the detail page.
 */
class RelatedClickListener implements View.OnClickListener
{
	final FragmentGameDetail owner;

	RelatedClickListener(FragmentGameDetail detail)
	{
		owner = detail;
	}

	@Override
	public void onClick(View v)
	{
		RelatedHolder holder = (RelatedHolder) ((TVItemContainer) v).getTag();
		if (holder == null || holder.getItem() == null)
			return;
		ViewUtil.animateClick(v, true);
		owner.openGame(holder.getItem().getId());
	}
}
