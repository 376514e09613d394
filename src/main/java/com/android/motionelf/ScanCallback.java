package com.android.motionelf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Message;

/**
 * Scan results that pass the filters are handed to deviceHandler, so connecting happens on that
 * handler's thread rather than in the scan callback.
 */
class ScanCallback implements BluetoothAdapter.LeScanCallback {

	final BluetoothService service;

	ScanCallback(BluetoothService service) {
		this.service = service;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		// Only devices whose name starts with "feizhi" in any case are considered, and none while
		// discovery runs or while connectionState is 1.
		if ((device != null) && (device.getName() != null) &&
				(device.getName().toLowerCase().startsWith("feizhi")) &&
				(!this.service.discovering) &&
				((this.service.connectionState != 1))) {
			if (this.service.matchesAdvertisement(scanRecord)) {
				// Scanning stops before the connect request is queued, so one match yields one
				// message.
				this.service.stopScan();
				Message msg = new Message();
				msg.obj = device;
				this.service.deviceHandler.sendMessage(msg);
			}
		}
	}
}
