package com.android.motionelf;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;

/**
 * Connects to the device carried in a message, if the service is still not discovering and not in
 * state 1.
 */
class DeviceHandler extends Handler {

	final BluetoothService service;

	DeviceHandler(BluetoothService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// The state is checked again because it may have changed between the scan and this
		// message.
		if ((msg.obj != null) && ((msg.obj instanceof BluetoothDevice)) &&
				(!this.service.discovering) && ((this.service.connectionState != 1))) {
			BluetoothDevice device = (BluetoothDevice) msg.obj;
			this.service.connectToAddress(device.getAddress());
		}
	}
}
