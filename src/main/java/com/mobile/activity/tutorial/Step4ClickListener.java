package com.mobile.activity.tutorial;

import android.view.View;

/**
 * The button of the last tutorial page.
 */
class Step4ClickListener implements View.OnClickListener {

	final ActivityTutorialStep4 owner;

	Step4ClickListener(ActivityTutorialStep4 step4) {
		owner = step4;
	}

	public void onClick(View view) {
		owner.finishTutorial();
	}
}
