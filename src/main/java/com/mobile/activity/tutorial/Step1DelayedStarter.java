package com.mobile.activity.tutorial;

import com.common.util.ViewUtil;

/**
 * Gives the next button the focus a second after the first page opens, so a remote or a gamepad
 * can go on at once.
 */
class Step1DelayedStarter implements Runnable {

	final ActivityTutorialStep1 owner;

	Step1DelayedStarter(ActivityTutorialStep1 step1) {
		owner = step1;
	}

	public void run() {
		ViewUtil.requestFocus(owner.nextButton);
	}
}
