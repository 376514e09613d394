/*
 * Routes broadcasts by their "action" string extra. BLE scan results go to scheduleScanRetry. A
 * version string or a message count is stored in AppConfig and then followed by a UI refresh.
 * Device-status actions copy every status extra into the static DeviceState fields, mark the
 * driver screen initialized and post message 0 to its mainHandler, so the screen redraws from that
 * state.
 */
package com.mobile.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velverex.DeviceState;
import com.game.motionelf.config.AppConfig;

class DriverEventReceiver extends BroadcastReceiver {
	final mobile_activity_driver driver;

	DriverEventReceiver(mobile_activity_driver dv) {
		driver = dv;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getStringExtra("action");
		// The intent must carry an "action" string, because every branch calls equals on it; an
		// action not listed here does nothing.
		if (action.equals("result_ble_event")) {
			// Defaults to -1 when the extra is absent.
			int cmdFlag = intent.getIntExtra("ble_extra", -1);
			driver.scheduleScanRetry(cmdFlag);
		} else if (action.equals("version_ble_event")) {
			AppConfig.x9Version = intent.getStringExtra("ble_extra");
			driver.updateDeviceNameUi();
		} else if (action.equals("rec_new_msg")) {
			// The count is read from the pkg_name_extra extra and defaults to 0.
			AppConfig.messageCount = intent.getIntExtra("pkg_name_extra", 0);
			driver.updateStatusOnUi();
		} else if (action.equals("driver") || action.equals("x9")
				|| action.equals("m3") || action.equals("ph")
				|| action.equals("de") || action.equals("all")) {
			// Missing extras become -1, except otg and dataon, which become 0.
			DeviceState.x9 = intent.getIntExtra("x9", -1);
			DeviceState.driver = intent.getIntExtra("driver", -1);
			DeviceState.root = intent.getIntExtra("root", -1);
			DeviceState.x9Type = intent.getIntExtra("x9ty", -1);
			DeviceState.x9ConnectType = intent.getIntExtra("x9et", -1);
			DeviceState.x9ConnectMode = intent.getIntExtra("x9etcm", -1);
			DeviceState.otgMode = intent.getIntExtra("otg", 0);
			DeviceState.dataOn = intent.getIntExtra("dataon", 0);

			// x9Backup is only updated when the device is present.
			if (DeviceState.x9 != -1) {
				DeviceState.x9Backup = DeviceState.x9;
			}

			// x9TypeBackup keeps the most recent type other than 1.
			if (DeviceState.x9Type != 1) {
				DeviceState.x9TypeBackup = DeviceState.x9Type;
			}

			// Set before the message is posted; DriverStateHandler reads it to decide on the help
			// dialog and resets it to false after every redraw.
			driver.initialized = true;
			driver.mainHandler.sendEmptyMessage(0);
		}
	}
}
