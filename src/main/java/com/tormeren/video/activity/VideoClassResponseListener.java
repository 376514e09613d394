/*
 * Feeds the class-list response to the activity. A non-null body is parsed as cover data into
 * videoClass and refreshUi then redraws from it; a null body leaves both untouched.
 */
package com.tormeren.video.activity;

import com.android.volley.Response;
import com.tormeren.video.parser.VideoCoverParser;

class VideoClassResponseListener implements Response.Listener<String>
{
	/**
	 * Holds the activity reference.
	 */
	final VideoClassActivity activity;
	
	/**
	 * Constructor, create a new VideoClassResponseListener with the activity object.
	 * @param activity
	 */
	VideoClassResponseListener(VideoClassActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String response) 
	{
		applyResponse(response);
	}
	
	/**
	 * Apply the network response.
	 * @param response
	 */
	public void applyResponse(String response){
		if(response != null){
			VideoCoverParser parser = new VideoCoverParser();
			activity.videoClass = parser.parseCover(response);
			activity.refreshUi();
		}
	}
}
