/*
 * Volley error listener that shows a short generic "system error, please try later" toast for any
 * failed request, ignoring the error details.
 */
package com.tormeren.video.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NetworkErrorListener implements Response.ErrorListener {
	final VideoPlayActivity activity;

	NetworkErrorListener(VideoPlayActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Toast.makeText(activity, "系统错误，请稍后再试！", Toast.LENGTH_SHORT).show();
	}
}
