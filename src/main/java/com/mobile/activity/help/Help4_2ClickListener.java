/*
 * Handles clicks for mobile_activity_help4_2: only a click on its backButton, matched by
 * reference, calls closeActivity, and every other view is ignored.
 */
package com.mobile.activity.help;

import android.view.View;

class Help4_2ClickListener implements View.OnClickListener {
	final mobile_activity_help4_2 activity;

	Help4_2ClickListener(mobile_activity_help4_2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.backButton) {
			activity.closeActivity();
		}
	}
}
