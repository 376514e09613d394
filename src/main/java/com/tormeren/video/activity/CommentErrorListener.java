/*
 * Handles a failed comment post by re-enabling the send button that sendComment disabled before
 * queuing the request, so the user can retry, and by showing a short error toast.
 */
package com.tormeren.video.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentErrorListener implements Response.ErrorListener
{
	/**
	 * Holds the activity reference.
	 */
	final VideoPlayActivity activity;
	
	/**
	 * Constructor, create a new CommentErrorListener with the activity object.
	 * @param activity
	 */
	CommentErrorListener(VideoPlayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) 
	{
		activity.sendButton.setEnabled(true);
		Toast.makeText(activity, "系统错误，请稍后再试！", Toast.LENGTH_SHORT).show();
	}
}
