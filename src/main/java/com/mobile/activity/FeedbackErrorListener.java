/*
 * A Volley error listener that reports any failed request by sending empty message 1 to the
 * feedback screen's resultHandler.
 */
package com.mobile.activity;

class FeedbackErrorListener implements com.android.volley.Response.ErrorListener {
	final mobile_activity_feedback feedback;

	FeedbackErrorListener(mobile_activity_feedback fb) {
		feedback = fb;
	}

	public void onErrorResponse(com.android.volley.VolleyError err) {
		feedback.resultHandler.sendEmptyMessage(1);
	}
}
