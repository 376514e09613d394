package com.android.motionelf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import java.util.UUID;

/**
 * The link to the "feizhi" BLE pads (X9E, X9ET): scans for them, connects over GATT, turns the
 * pad's report notifications on while a mapping is active and hands every report to the key
 * mapping as a 33-byte frame. A connected pad turns the mapping on, a lost one turns it off. The
 * hall hears how a scan or connect failed and which firmware the pad runs.
 */
public class BluetoothService {
	/** The pad's report service and characteristic. */
	static UUID serviceUuid = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
	static UUID dataUuid = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
	/** The device information service and its firmware revision, which the pad reports as text. */
	static UUID versionServiceUuid = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
	static UUID characteristicUuid = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
	static UUID configUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	static final long SCAN_PERIOD = 10000L;
	static final long CONNECT_TIMEOUT = 10000L;
	/** ble_extra of "result_ble_event": 1 no pad was found, 2 the pad did not connect. */
	static final int RESULT_NOT_FOUND = 1;
	static final int RESULT_CONNECT_ERROR = 2;
	static final int MAX_RETRIES = 3;
	/** The watchdog's message on handler; not 0, which would also match the runnables posted there. */
	static final int TIMER = 1;

	final FloatingWindow window;
	BluetoothAdapter adapter = null;
	public BluetoothGatt gatt = null;
	/** 0 disconnected, 1 connecting, 2 connected. */
	public int connectionState = 0;
	public boolean discovering = false;
	boolean scanning = false;
	boolean notifying = false;
	boolean mappingActive = false;
	String version = "";
	int retries = 0;
	/** Reports received since the BLE frame test last took the count. */
	int frameCount = 0;
	Handler deviceHandler = new DeviceHandler(this);
	/** Runs the GATT steps on the main thread; its TIMER messages are the scan and connect watchdog. */
	Handler handler = new ServiceHandler(this);
	Handler retryHandler = new RetryHandler(this);
	final BluetoothAdapter.LeScanCallback scanCallback = new ScanCallback(this);
	final BluetoothGattCallback gattCallback = new GattCallback(this);
	final Runnable scanTimeout = new TaskRunnable(this);

	BluetoothService(FloatingWindow window) {
		this.window = window;
		BluetoothManager manager = (BluetoothManager) window.getSystemService(Context.BLUETOOTH_SERVICE);
		if (manager != null) {
			this.adapter = manager.getAdapter();
		}
	}

	void logStatus(String status) {
		Log.i("BluetoothService", status);
	}

	private void sendEvent(Intent intent) {
		this.window.sendBroadcast(intent);
	}

	/**
	 * Scans for a pad for SCAN_PERIOD. With Bluetooth off the hall is asked to turn it on; with a
	 * pad already connected the hall is told so again.
	 */
	public void startScan() {
		if (this.adapter == null || !this.adapter.isEnabled()) {
			Intent intent = new Intent("tormeren_gamepad_service_event");
			intent.putExtra("action", "request_bluetooth_event");
			sendEvent(intent);
			return;
		}
		if (this.connectionState == 2) {
			ServiceState.broadcastAction("x9");
			return;
		}
		stopScan();
		this.scanning = true;
		this.handler.postDelayed(this.scanTimeout, SCAN_PERIOD);
		this.handler.removeMessages(TIMER);
		this.handler.sendEmptyMessageDelayed(TIMER, SCAN_PERIOD);
		this.adapter.startLeScan(this.scanCallback);
		logStatus("scan started");
	}

	public void stopScan() {
		this.handler.removeCallbacks(this.scanTimeout);
		if (this.scanning) {
			this.scanning = false;
			this.adapter.stopLeScan(this.scanCallback);
			logStatus("scan stopped");
		}
	}

	/**
	 * True when the advertisement lists the pad's report service among its 16-bit service UUIDs.
	 */
	public boolean matchesAdvertisement(byte[] scanRecord) {
		int shortUuid = (int) (serviceUuid.getMostSignificantBits() >>> 32) & 0xFFFF;
		int i = 0;
		while (scanRecord != null && i < scanRecord.length - 1) {
			int length = scanRecord[i] & 0xFF;
			if (length == 0) {
				break;
			}
			int type = scanRecord[i + 1] & 0xFF;
			// AD types 2 and 3 are the incomplete and complete lists of 16-bit service UUIDs.
			if (type == 0x02 || type == 0x03) {
				for (int j = i + 2; j + 1 <= i + length && j + 1 < scanRecord.length; j += 2) {
					int uuid = (scanRecord[j] & 0xFF) | ((scanRecord[j + 1] & 0xFF) << 8);
					if (uuid == shortUuid) {
						return true;
					}
				}
			}
			i += length + 1;
		}
		return false;
	}

	public void connectToAddress(String address) {
		if (this.adapter == null || address == null) {
			return;
		}
		BluetoothDevice device = this.adapter.getRemoteDevice(address);
		closeGatt();
		this.connectionState = 1;
		this.notifying = false;
		this.retries = 0;
		logStatus("connecting to " + address);
		this.gatt = device.connectGatt(this.window, false, this.gattCallback);
		this.handler.removeMessages(TIMER);
		this.handler.sendEmptyMessageDelayed(TIMER, CONNECT_TIMEOUT);
	}

	/**
	 * The scan and connect watchdog: a connect still pending is dropped and reported as an error,
	 * and a scan that ended without a pad is reported as nothing found.
	 */
	public void onTimer() {
		if (this.connectionState == 2) {
			return;
		}
		if (this.connectionState == 1) {
			closeGatt();
			this.connectionState = 0;
			this.discovering = false;
			sendResult(RESULT_CONNECT_ERROR);
		} else if (!this.scanning) {
			sendResult(RESULT_NOT_FOUND);
		}
	}

	private void sendResult(int result) {
		Intent intent = new Intent("tormeren_gamepad_service_event");
		intent.putExtra("action", "result_ble_event");
		intent.putExtra("ble_extra", result);
		sendEvent(intent);
	}

	/**
	 * The pad is an X9E on the hall's own connection: the mapping turns on for it.
	 */
	public void enableCharacteristic() {
		this.handler.removeMessages(TIMER);
		DeviceState.x9Type = 1;
		DeviceState.x9ConfigMode = 1;
		ServiceState.startMapping(this.window);
	}

	/**
	 * Discovery is done: the report notifications are turned on if a mapping is active, then the
	 * firmware is read by retryServices.
	 */
	public void onServicesReady() {
		this.discovering = false;
		if (this.mappingActive) {
			setNotification(true);
		}
	}

	/**
	 * Finishes what the last GATT steps left undone, the notifications and then the firmware read,
	 * trying again a second later up to MAX_RETRIES times.
	 */
	public void retryServices() {
		if (this.gatt == null || this.connectionState != 2) {
			return;
		}
		boolean done;
		if (this.mappingActive && !this.notifying) {
			done = setNotification(true);
		} else if (this.version.equals("")) {
			done = readVersion();
		} else {
			return;
		}
		if (!done || this.version.equals("")) {
			if (this.retries < MAX_RETRIES) {
				this.retries++;
				this.retryHandler.sendEmptyMessageDelayed(0, 1000L);
			}
		}
	}

	private BluetoothGattCharacteristic findCharacteristic(UUID service, UUID characteristic) {
		if (this.gatt == null) {
			return null;
		}
		BluetoothGattService gattService = this.gatt.getService(service);
		return gattService == null ? null : gattService.getCharacteristic(characteristic);
	}

	private boolean setNotification(boolean enabled) {
		BluetoothGattCharacteristic data = findCharacteristic(serviceUuid, dataUuid);
		if (data == null) {
			logStatus("report characteristic not found");
			return false;
		}
		this.gatt.setCharacteristicNotification(data, enabled);
		BluetoothGattDescriptor descriptor = data.getDescriptor(configUuid);
		if (descriptor == null) {
			return false;
		}
		descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
				: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
		boolean written = this.gatt.writeDescriptor(descriptor);
		this.notifying = enabled && written;
		return written;
	}

	private boolean readVersion() {
		BluetoothGattCharacteristic characteristic = findCharacteristic(versionServiceUuid, characteristicUuid);
		return characteristic != null && this.gatt.readCharacteristic(characteristic);
	}

	/**
	 * Reports flow only while a mapping is active; the engine gets each as a 0x41 frame.
	 */
	public void setMappingActive(boolean active) {
		this.mappingActive = active;
		if (this.gatt != null && this.connectionState == 2 && this.notifying != active) {
			setNotification(active);
		}
	}

	public void onDataReceived(byte[] data) {
		this.frameCount++;
		if (data == null || FloatingWindow.instance == null || FloatingWindow.instance.keyMapping == null) {
			return;
		}
		byte[] frame = new byte[33];
		frame[0] = 0x41;
		System.arraycopy(data, 0, frame, 1, Math.min(data.length, 32));
		FloatingWindow.instance.keyMapping.put33(frame);
	}

	/**
	 * Counts start again at every call.
	 */
	int takeFrameCount() {
		int count = this.frameCount;
		this.frameCount = 0;
		return count;
	}

	public void handleReadValue(String value) {
		this.version = value;
		Intent intent = new Intent("tormeren_gamepad_service_event");
		intent.putExtra("action", "version_ble_event");
		intent.putExtra("ble_extra", value);
		sendEvent(intent);
	}

	public void onDisconnected() {
		this.handler.removeMessages(TIMER);
		this.retryHandler.removeMessages(0);
		this.discovering = false;
		this.notifying = false;
		this.version = "";
		closeGatt();
		ServiceState.stopMapping(this.window);
	}

	private void closeGatt() {
		if (this.gatt != null) {
			this.gatt.close();
			this.gatt = null;
		}
	}

	/**
	 * Stops a scan and drops a connect still pending; a connected pad stays.
	 */
	public void pause() {
		stopScan();
		this.handler.removeMessages(TIMER);
		if (this.connectionState == 1) {
			closeGatt();
			this.connectionState = 0;
			this.discovering = false;
		}
	}

	public void close() {
		stopScan();
		this.handler.removeMessages(TIMER);
		this.retryHandler.removeMessages(0);
		if (this.gatt != null) {
			this.gatt.disconnect();
		}
		closeGatt();
		this.connectionState = 0;
		this.discovering = false;
	}
}
