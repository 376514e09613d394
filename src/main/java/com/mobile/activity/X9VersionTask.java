/*
 * Shows the device version and connect-mode lines on the driver screen only when all three hold:
 * the driver is positive, x9 is 1 and x9Type is 1; otherwise nothing changes. Unlike
 * DriverStateHandler, it does not check whether AppConfig.x9Version is empty.
 */
package com.mobile.activity;

import android.view.View;

import com.velverex.DeviceState;
import com.game.motionelf.R;
import com.game.motionelf.config.AppConfig;

class X9VersionTask implements Runnable {
	final mobile_activity_driver driver;

	X9VersionTask(mobile_activity_driver dv) {
		driver = dv;
	}

	public void run() {
		if (DeviceState.driver > 0) {
			if (DeviceState.x9 == 1) {
				if (DeviceState.x9Type == 1) {
					driver.okDevVersionText.setVisibility(View.VISIBLE);
					driver.okDevVersionText.setText(String.format(driver
							.getResources().getString(
									R.string.phone_x9_version),
							AppConfig.x9Version));
					driver.x9eConnectModeText.setVisibility(View.VISIBLE);
					driver.x9eConnectModeText
							.setText(DeviceState.x9ConnectMode == 1 ? "大厅连接"
									: "系统连接");
				}
			}
		}
	}
}
