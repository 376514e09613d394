package com.mobile.activity.tutorial;

import android.view.View;

/**
 * The next button of the first tutorial page.
 */
class Step1ClickListener implements View.OnClickListener {

	final ActivityTutorialStep1 owner;

	Step1ClickListener(ActivityTutorialStep1 step1) {
		owner = step1;
	}

	public void onClick(View view) {
		owner.onNextClicked();
	}
}
