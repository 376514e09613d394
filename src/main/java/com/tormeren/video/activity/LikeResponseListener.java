/*
 * Applies the reply to a like request. On success the returned like count replaces the shown count
 * and pendingFlag is set, and in every case the like button is re-enabled.
 */
package com.tormeren.video.activity;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class LikeResponseListener implements Response.Listener<String>
{
	/**
	 * Holds the activity reference.
	 */
	final VideoPlayActivity activity;
	
	/**
	 * Constructor, create a new LikeResponseListener with the activity object.
	 * @param activity
	 */
	LikeResponseListener(VideoPlayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResponse(String response) 
	{
		handleLikeResponse(response);
	}
	
	public void handleLikeResponse(String response){
		if(response != null){
			try{
				JSONObject json = new JSONObject(response);
				// Success needs an err key that is present, non-null and 0. Any other value
				// toasts, while a non-JSON body or a missing likes key only logs the stack trace.
				if(json.has("err") && !json.isNull("err") && json.getInt("err") == 0){
					int num = json.getInt("likes");
					activity.zanNum.setText(String.valueOf(num));
					activity.pendingFlag = true;
				} else {
					Toast.makeText(activity, "系统错误，请稍后再试！", Toast.LENGTH_SHORT).show();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		activity.zanButton.setEnabled(true);
	}
}
