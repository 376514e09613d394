/*
 * Carries a new comment as a Volley POST request. Volley calls getParams when it builds the body,
 * and the map from buildPostParams becomes the form-encoded fields. The video id is read from the
 * activity at that moment, the comment text is fixed at construction, and the user name and uid
 * come from the login singleton.
 */
package com.tormeren.video.activity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.tormeren.login.util.LoginManager;

class CommentPostRequest extends StringRequest
{
	/**
	 * Holds the activity reference.
	 */
	final VideoPlayActivity activity;
	
	/**
	 * Holds the comment contents.
	 */
	private final String content;
	
	/**
	 * Constructor
	 */
	CommentPostRequest(VideoPlayActivity activity, int method, 
			String url, Response.Listener<String> listener, 
			Response.ErrorListener errorListener, String content) 
	{
		super(method, url, listener, errorListener);
		this.activity = activity;
		this.content = content;
	}
	
	@Override
	protected Map<String, String> getParams() 
	{
		return buildPostParams();
	}

	/**
	 * Prepare post comment parameters.
	 * @return
	 */
	protected HashMap<String, String> buildPostParams(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("vid", String.valueOf(activity.videoId));
		params.put("content", content);
		params.put("username",
							LoginManager.getInstance().getUserName());
		params.put("uid",
					String.valueOf(LoginManager.getInstance().getUid()));
		return params;
	}
}
