package com.android.motionelf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the hall's "tormeren_floating_service_event" broadcasts, keyed by their "action" extra,
 * and hands each to the engine service. The function-setting and user-id notices concern the
 * hall only and are ignored, as are unknown actions.
 */
class EventReceiver extends BroadcastReceiver {

	final FloatingWindow window;

	EventReceiver(FloatingWindow window) {
		this.window = window;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getStringExtra("action");
		if (action == null) {
			return;
		}
		if (action.equals("stop_service") || action.equals("reset_server")) {
			this.window.exitProcess();
		} else if (action.equals("usb_host_event")) {
			if (this.window.shellBridge != null) {
				this.window.shellBridge.requestRefresh();
			} else {
				this.window.stateHandler.sendEmptyMessage(0);
			}
		} else if (action.equals("reset_idc")) {
			if (this.window.keyMapping != null) {
				this.window.keyMapping.resetIdc();
			}
		} else if (action.equals("set_otg_mode")) {
			if (intent.getIntExtra("extra", 0) == 1) {
				this.window.setOtgMode();
			}
		} else if (action.equals("ble_scan_event")) {
			if (this.window.bluetoothService != null) {
				this.window.bluetoothService.startScan();
			}
		} else if (action.equals("ble_scan_cancel_event")) {
			this.window.pauseFloating();
		} else if (action.equals("set_rotation_event")) {
			if (this.window.keyMapping != null) {
				this.window.keyMapping.setRotation(intent.getIntExtra("extra", 0));
			}
		} else if (action.equals("km_enable_key_event")) {
			this.window.testing = intent.getBooleanExtra("extra", false);
		} else if (action.equals("km_enable_ble_frame")) {
			this.window.setThreadRunning(intent.getBooleanExtra("extra", false));
		} else if (action.equals("start_test_keymapping")) {
			MainService.testMapping = true;
			ServiceState.currentApp = ServiceState.mappingName;
			this.window.bleHandler.sendEmptyMessage(0);
		} else if (action.equals("end_test_keymapping")) {
			MainService.testMapping = false;
		} else if (action.equals("selfdefine_updateframe")) {
			// The floating panel saved a mapping: load it again for the same app.
			this.window.bleHandler.sendEmptyMessage(1);
		} else if (action.equals("fw_request_change")) {
			// The floating service has just started and asks for the current state.
			ServiceState.broadcastFloatingState();
			this.window.broadcastFloatingUpdate();
		}
	}
}
