/*
 * Volley error listener that shows the same generic "system error, please try later" toast as
 * NetworkErrorListener, ignoring the error details.
 */
package com.tormeren.video.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RequestErrorListener implements Response.ErrorListener {
	final VideoPlayActivity activity;

	RequestErrorListener(VideoPlayActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(activity, "系统错误，请稍后再试！", Toast.LENGTH_SHORT).show();
	}
}
