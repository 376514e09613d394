/*
 * Runs on this handler's looper thread. A message whose what is 0 calls populateItems. Any other
 * value hides loadingView and shows a long toast with a fixed failure message.
 */
package com.mobile.activity.help;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ProblemListHandler extends Handler {
	final mobile_activity_problem_list activity;
	
	ProblemListHandler(mobile_activity_problem_list activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.populateItems();
		}
		else {
			activity.loadingView.setVisibility(View.GONE);
			
			Toast toast = Toast.makeText(activity, "数据获取失败！", Toast.LENGTH_LONG);
			toast.show();
		}
	}
}
