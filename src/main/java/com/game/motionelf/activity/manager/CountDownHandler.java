/*
 * Runs on the thread that created it, the activity's UI thread, and turns CountDownRunnable's
 * messages into UI work. what 0 shows the current countDown value, what 1 finishes the scanning
 * screen, and other codes are ignored.
 */
package com.game.motionelf.activity.manager;

import android.os.Handler;
import android.os.Message;

class CountDownHandler extends Handler {

	private final ActivityScanBluetooth activity;

	CountDownHandler(ActivityScanBluetooth activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.countDownText.setText(String.valueOf(activity.countDown));
		} else if (msg.what == 1) {
			activity.finish();
		}
	}
}
