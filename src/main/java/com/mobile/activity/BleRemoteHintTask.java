/*
 * Runs the driver screen's BLE remote dialog, then its device-info report, in that order.
 */
package com.mobile.activity;

class BleRemoteHintTask implements Runnable {
	final mobile_activity_driver driver;

	BleRemoteHintTask(mobile_activity_driver dv) {
		driver = dv;
	}

	public void run() {
		driver.showBleRemoteActiveDialog();
		driver.reportDeviceInfo();
	}
}
