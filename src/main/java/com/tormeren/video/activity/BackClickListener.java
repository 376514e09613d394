/*
 * Closes the class-list activity when the bound view is clicked, by calling finish on the activity
 * given to the constructor.
 */
package com.tormeren.video.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	/**
	 * Holds the activity reference.
	 */
	final VideoClassActivity activity;
	
	/**
	 * Constructor, create a new BackClickListener with the activity object.
	 * @param activity
	 */
	BackClickListener(VideoClassActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		activity.finish();
	}
}
