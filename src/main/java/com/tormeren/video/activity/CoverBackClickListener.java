/*
 * Closes the cover activity when the bound view is clicked, by calling finish on the activity
 * given to the constructor.
 */
package com.tormeren.video.activity;

import android.view.View;

class CoverBackClickListener implements View.OnClickListener
{
	/**
	 * Holds the activity reference.
	 */
	final VideoCoverActivity activity;
	
	/**
	 * Constructor, create a new CoverBackClickListener with the activity object.
	 * @param activity
	 */
	CoverBackClickListener(VideoCoverActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		activity.finish();
	}
}
