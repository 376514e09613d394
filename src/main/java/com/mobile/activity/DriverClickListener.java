/*
 * One click listener is shared by the driver screen's views. onClick compares the clicked view by
 * identity against the screen's fields and calls the matching screen method; a view that matches
 * none does nothing.
 */
package com.mobile.activity;

import android.view.View;

import com.velverex.DeviceState;

class DriverClickListener implements View.OnClickListener {
	final mobile_activity_driver driver;

	DriverClickListener(mobile_activity_driver dv) {
		driver = dv;
	}

	public void onClick(View view) {

		if (view == driver.scanX9Button) {
			driver.restartDeviceCheck();
		} else if (view == driver.scanX9eButton) {
			driver.checkSystemBluetooth();
		} else if (view == driver.driverStateImage) {
			// Tapping the state image calls activateDriver only while DeviceState.driver is
			// negative; at zero or above the tap is ignored.
			if(DeviceState.driver < 0){
				driver.activateDriver();
			}
		} else if (view == driver.keymappingButton) {
			driver.openKeymapping();
		} else if (view == driver.handleStateLayout) {
			driver.openHelpX9();
		} else if (view == driver.backButton) {
			driver.finish();
		} else if (view == driver.keyTestButton) {
			// onKeyDetect receives null rather than the clicked view.
			driver.onKeyDetect(null);
		} else if (view == driver.helpButton) {
			driver.openProblemHelp();
		} else if (view == driver.handleShadowLayout) {
			driver.showNoDriverDialog();
		}
	}
}
