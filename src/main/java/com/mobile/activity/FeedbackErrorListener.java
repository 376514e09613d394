package com.mobile.activity;

class FeedbackErrorListener implements com.android.volley.w {
	final mobile_activity_feedback feedback;

	FeedbackErrorListener(mobile_activity_feedback fb) {
		feedback = fb;
	}

	/**
	 * Any request error is reported to the handler as message 1, the failure path.
	 */
	public void a(com.android.volley.ac err) {
		feedback.resultHandler.sendEmptyMessage(1);
	}
}
