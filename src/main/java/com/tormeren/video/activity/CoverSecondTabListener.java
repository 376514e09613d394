/*
 * Switches the cover activity's pager to its second page, index 1, when the bound tab is clicked;
 * the page-change callbacks then restyle the tabs.
 */
package com.tormeren.video.activity;

import android.view.View;

class CoverSecondTabListener implements View.OnClickListener
{
	/**
	 * Holds the activity reference.
	 */
	final VideoCoverActivity activity;
	
	/**
	 * Constructor, create a new CoverSecondTabListener with the activity object.
	 * @param activity
	 */
	CoverSecondTabListener(VideoCoverActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		activity.pager.setCurrentItem(1);
	}
}
