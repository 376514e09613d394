/*
 * Resets the owner's right arrow to its normal image and hides it with INVISIBLE, which keeps its
 * layout space.
 */
package com.game.motionelf.fragment;

import android.view.View;

import com.game.motionelf.R;

class RightArrowHider implements Runnable
{
	final FragmentGMDownloading owner;

	RightArrowHider(FragmentGMDownloading downloading)
	{
		owner = downloading;
	}

	@Override
	public void run()
	{
		owner.rightArrow.setImageResource(R.drawable.cate_icon_right_normal);
		owner.rightArrow.setVisibility(View.INVISIBLE);
	}
}
