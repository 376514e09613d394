/*
 * Handles clicks on mobile_activity_problem_list: only backButton, matched by reference, finishes
 * the activity, and other views are ignored.
 */
package com.mobile.activity.help;

import android.view.View;

class ProblemListClickListener implements View.OnClickListener {
	final mobile_activity_problem_list activity;

	ProblemListClickListener(mobile_activity_problem_list activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.backButton) {
			activity.finish();
		}
	}
}
