package com.mobile.activity.tutorial;

import android.view.View;

/**
 * Back closes the floating-window prompt; the action button opens the app's system settings.
 */
class StartFloatingClickListener implements View.OnClickListener {

	final ActivityTutorialStartFloating owner;

	StartFloatingClickListener(ActivityTutorialStartFloating floating) {
		owner = floating;
	}

	public void onClick(View view) {
		if (view == owner.backButton) {
			owner.finish();
		} else if (view == owner.actionButton) {
			owner.openAppSettings();
		}
	}
}
