/*
 * Resets the owner's left arrow to its normal image and hides it with INVISIBLE, which keeps its
 * layout space.
 */
package com.game.motionelf.fragment;

import android.view.View;

import com.game.motionelf.R;

class LeftArrowHider implements Runnable
{
	final FragmentGMDownloading owner;

	LeftArrowHider(FragmentGMDownloading downloading)
	{
		owner = downloading;
	}

	@Override
	public void run()
	{
		owner.leftArrow.setImageResource(R.drawable.cate_icon_left_normal);
		owner.leftArrow.setVisibility(View.INVISIBLE);
	}
}
