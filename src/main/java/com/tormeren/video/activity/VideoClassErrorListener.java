/*
 * Reports a failed class-list request with a short error toast; it changes no activity state, so
 * the list keeps whatever it last showed.
 */
package com.tormeren.video.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VideoClassErrorListener implements Response.ErrorListener
{
	/**
	 * Holds the activity reference.
	 */
	final VideoClassActivity activity;
	
	/**
	 * Constructor, create a new VideoClassErrorListener with the activity object.
	 * @param activity
	 */
	VideoClassErrorListener(VideoClassActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) 
	{
		Toast.makeText(activity, "系统错误，请稍后再试！", Toast.LENGTH_SHORT).show();
	}
}
