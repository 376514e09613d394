package com.mobile.activity;

/**
 * Posted by the driver screen to show the version dialog later.
 */
class DriverRefreshTask implements Runnable {
	final mobile_activity_driver driver;

	DriverRefreshTask(mobile_activity_driver dv) {
		driver = dv;
	}

	public void run() {
		driver.showVersionLowDialog();
	}
}
