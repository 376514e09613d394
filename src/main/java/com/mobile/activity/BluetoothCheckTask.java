/*
 * A deferred task that runs the driver screen's system Bluetooth check, but only if its
 * scanX9eButton is still visible when the task runs.
 */
package com.mobile.activity;

import android.view.View;

class BluetoothCheckTask implements Runnable {
	final mobile_activity_driver driver;

	BluetoothCheckTask(mobile_activity_driver dv) {
		driver = dv;
	}

	public void run() {
		if (driver.scanX9eButton.getVisibility() == View.VISIBLE) {
			driver.checkSystemBluetooth();
		}
	}
}
