/*
 * Turns the video-detail response into the play screen's data. A non-null body is parsed into a
 * section object stored in videoDetail, then updateDetailViews fills the title, owner, counts and
 * comment list from it; a null body is ignored.
 */
package com.tormeren.video.activity;

import com.android.volley.Response;
import com.tormeren.video.parser.VideoDetailParser;

class DetailResponseListener implements Response.Listener<String>
{
	/**
	 * Holds the activity reference.
	 */
	final VideoPlayActivity activity;
	
	/**
	 * Constructor, create a new DetailResponseListener with the activity object.
	 * @param activity
	 */
	DetailResponseListener(VideoPlayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String response) 
	{
		handleDetailResponse(response);
	}
	
	/**
	 * Apply the detail response contents
	 * @param response
	 */
	public void handleDetailResponse(String response){
		if(response != null ){
			VideoDetailParser parser = new VideoDetailParser();
			activity.videoDetail = parser.parseDetail(response);
			activity.updateDetailViews();
		}
	}
}
