package com.mobile.activity.tutorial;

import android.view.View;

/**
 * The third tutorial page: next goes on to the last page, the X9 and X9E buttons open their videos.
 */
class Step3ClickListener implements View.OnClickListener {

	final ActivityTutorialStep3 owner;

	Step3ClickListener(ActivityTutorialStep3 step3) {
		owner = step3;
	}

	public void onClick(View view) {
		if (view == owner.nextButton) {
			owner.goToStep4();
		} else if (view == owner.x9Button) {
			owner.openVideoTutorial3();
		} else if (view == owner.x9eButton) {
			owner.openVideoTutorial4();
		}
	}
}
