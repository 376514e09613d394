/*
 * Feedback screen handler: message 0 loads the problem list, and any other what hides the loading
 * view and shows a long failure toast.
 */
package com.mobile.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class FeedbackHandler extends Handler {
	final mobile_activity_feedback feedback;

	FeedbackHandler(mobile_activity_feedback fb) {
		feedback = fb;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			feedback.loadProblemList();
		} else {
			feedback.loadingView.setVisibility(View.GONE);
			Toast.makeText(feedback, "数据获取失败！", Toast.LENGTH_LONG)
					.show();
		}
	}
}
