/*
 * Switches the cover activity's pager to its first page, index 0, when the bound tab is clicked;
 * the page-change callbacks then restyle the tabs.
 */
package com.tormeren.video.activity;

import android.view.View;

class CoverFirstTabListener implements View.OnClickListener
{
	/**
	 * Holds the activity reference.
	 */
	final VideoCoverActivity activity;
	
	/**
	 * Constructor, create a new CoverFirstTabListener with the activity object.
	 * @param activity
	 */
	CoverFirstTabListener(VideoCoverActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		activity.pager.setCurrentItem(0);
	}
}
