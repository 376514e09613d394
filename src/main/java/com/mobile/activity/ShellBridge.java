package com.mobile.activity;

import android.view.View;

/**
 * The back button of the key detect screen closes it.
 */
class ShellBridge implements View.OnClickListener {
	final mobile_activity_key_detect activity;

	ShellBridge(mobile_activity_key_detect activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.btnBack) {
			activity.finish();
		}
	}
}
