package com.game.motionelf.fragment;

import android.view.View;

import com.common.util.ViewUtil;

/**
 * The detail page's two buttons: download (install, start) and favourite.
 */
class DetailButtonClickListener implements View.OnClickListener
{
	final FragmentGameDetail owner;

	DetailButtonClickListener(FragmentGameDetail detail)
	{
		owner = detail;
	}

	@Override
	public void onClick(View v)
	{
		ViewUtil.animateClick(v, true);
		if (v == owner.downloadButton)
			owner.onDownloadClick();
		else if (v == owner.collectButton)
			owner.onCollectClick();
	}
}
