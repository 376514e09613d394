package com.android.motionelf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;

import java.io.UnsupportedEncodingException;

/**
 * Routes GATT events to the service; these callbacks run on a binder thread, not the main thread.
 */
class GattCallback extends BluetoothGattCallback {

	final BluetoothService service;

	GattCallback(BluetoothService service) {
		this.service = service;
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		byte[] data = characteristic.getValue();
		this.service.onDataReceived(data);
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		// Status 0 is GATT success; reads of other characteristics are ignored.
		if ((status == 0) && (characteristic.getUuid().equals(BluetoothService.characteristicUuid))) {
			try {
				byte[] data = characteristic.getValue();
				String dataString = new String(data, "UTF-8");
				service.handleReadValue(dataString);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		service.logStatus("status=" + status + ",newState=" + newState);
		// newState 2 is connected and 0 is disconnected in the BluetoothProfile constants.
		if (newState == 2) {
			// Wait up to about two seconds for the GATT handle to be assigned.
			int retries = 20;
			// This blocks the callback thread for up to 20 x 100 ms, about two seconds; if the
			// handle is still null the connection event is dropped.
			while (service.gatt == null) {
				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (--retries <= 0) {
					break;
				}
			}
			if (service.gatt == null) {
				return;
			}
			// The state is set to connected only after the handle exists, so later steps can use
			// service.gatt.
			service.connectionState = 2;
			service.logStatus("Connected to GATT server.");
			service.gatt.discoverServices();
			service.logStatus("Attempting to start service discovery.");
			service.discovering = true;
			if (service.gatt.getDevice() != null) {
				String deviceName = service.gatt.getDevice().getName();
				if (deviceName != null) {
					// "feizhix9et" is tested before "feizhix9e" because every name containing the
					// first also contains the second.
					if (deviceName.toLowerCase().contains("feizhix9et")) {
						DeviceState.x9ExtType = 1;
					} else if (deviceName.toLowerCase().contains("feizhix9e")) {
						DeviceState.x9ExtType = 0;
					}
				}
			}
			service.enableCharacteristic();
		} else if (newState == 0) {
			service.logStatus("Disconnected from GATT server.");
			service.connectionState = 0;
			service.onDisconnected();
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		if (status == 0) {
			// Service setup runs on the service handler right away, and a retry follows about one
			// second later.
			this.service.handler.post(new PostServicesRunnable(this));
			this.service.handler.postDelayed(new DelayedServicesRunnable(this), 1000L);
		} else {
			this.service.logStatus("onServicesDiscovered received: " + status);
		}
	}
}
