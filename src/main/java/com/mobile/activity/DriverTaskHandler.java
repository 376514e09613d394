/*
 * Closes the scan activity, then opens the scan fail page when what is 0 or the scan OK page when
 * what is 1; any other code is ignored.
 */
package com.mobile.activity;

import android.os.Handler;
import android.os.Message;

class DriverTaskHandler extends Handler {
	final mobile_activity_driver driver;

	DriverTaskHandler(mobile_activity_driver dv) {
		driver = dv;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			driver.finishScanActivity();
			driver.openScanFailPage();
			break;
		case 1:
			driver.finishScanActivity();
			driver.openScanOkPage();
			break;
		}
	}
}
