package com.mobile.activity;

import android.os.Handler;

/**
 * The key detect screen's handler on the UI thread; no message is sent to it yet.
 */
class KeyDetectHandler extends Handler {
	final mobile_activity_key_detect activity;

	KeyDetectHandler(mobile_activity_key_detect activity) {
		this.activity = activity;
	}
}
