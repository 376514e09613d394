/*
 * Dispatches clicks on mobile_activity_problem_help by matching the view against its buttons. Back
 * finishes the activity, feedback calls openForumThread2, all calls openHelp1, and video calls
 * openForumThread1.
 */
package com.mobile.activity.help;

import android.view.View;

class ProblemHelpClickListener implements View.OnClickListener {
	final mobile_activity_problem_help activity;

	ProblemHelpClickListener(mobile_activity_problem_help activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.backButton) {
			activity.finish();
		}
		else if (v == activity.feedbackButton) {
			activity.openForumThread2();
		}
		else if (v == activity.allButton) {
			activity.openHelp1();
		}
		else if (v == activity.videoButton) {
			activity.openForumThread1();
		}
	}
}
