/*
 * Handles clicks for mobile_activity_help_x9_pair: only a click on its backButton, matched by
 * reference, calls closeActivity, and every other view is ignored.
 */
package com.mobile.activity.help;

import android.view.View;

class HelpX9PairClickListener implements View.OnClickListener {
	final mobile_activity_help_x9_pair activity;

	HelpX9PairClickListener(mobile_activity_help_x9_pair activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.backButton) {
			activity.closeActivity();
		}
	}
}
