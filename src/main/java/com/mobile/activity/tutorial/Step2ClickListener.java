package com.mobile.activity.tutorial;

import android.view.View;

/**
 * The next button of the second tutorial page.
 */
class Step2ClickListener implements View.OnClickListener {

	final ActivityTutorialStep2 owner;

	Step2ClickListener(ActivityTutorialStep2 step2) {
		owner = step2;
	}

	public void onClick(View view) {
		owner.goToStep3();
	}
}
