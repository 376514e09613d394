package com.android.motionelf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.android.motionelf.engine.TouchEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The "feizhi" BLE pads, with Robolectric's Bluetooth shadows as the radio: they record the scan,
 * connect, discover the services the test gives the pad and read its firmware; the pad's
 * advertisement and its report notifications, which they cannot make, are handed to the app's
 * callbacks as the Bluetooth stack hands them.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothServiceTest {

    /** An advertisement listing the pad's report service, 0xFFE0. */
    static final byte[] ADVERT = {3, 0x03, (byte) 0xE0, (byte) 0xFF, 0};

    BluetoothAdapter adapter;
    FloatingWindow window;

    void start() throws Exception {
        adapter = bluetoothOn();
        window = FloatingWindowTest.start();
    }

    /** A device with Bluetooth LE, turned on. */
    public static BluetoothAdapter bluetoothOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    /** The driver page's scan, which finds the pad: the service connects to it. */
    static BluetoothGatt scanFinds(BluetoothDevice pad) {
        FloatingWindowTest.send("ble_scan_event", null);
        BluetoothAdapter adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(pad, -40, ADVERT);
        idle(0);
        return FloatingWindow.instance.bluetoothService.gatt;
    }

    /** An X9E that the service of a device with Bluetooth LE finds and that connects. */
    public static void connectX9e() {
        BluetoothDevice pad = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class)
                .getAdapter().getRemoteDevice("00:11:22:33:44:09");
        shadowOf(pad).setName("feizhiX9E");
        scanFinds(pad);
        shadowOf(pad).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle(2000);
    }

    public static void disconnectX9e() {
        BluetoothDevice pad = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class)
                .getAdapter().getRemoteDevice("00:11:22:33:44:09");
        shadowOf(pad).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        idle(2000);
    }

    BluetoothDevice device(String name) {
        BluetoothDevice device = adapter.getRemoteDevice(String.format("00:11:22:33:44:%02d", name.length()));
        shadowOf(device).setName(name);
        return device;
    }

    static Intent last(String action) {
        List<Intent> sent = FloatingWindowTest.sent("tormeren_gamepad_service_event", action);
        return sent.get(sent.size() - 1);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void padConnectsAndItsReportsReachTheEngine() throws Exception {
        start();
        TouchEngine engine = TouchEngine.get();
        BluetoothDevice pad = device("feizhiX9E");
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(BluetoothService.dataUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        data.addDescriptor(new BluetoothGattDescriptor(BluetoothService.configUuid, 0));
        BluetoothGattCharacteristic firmware = new BluetoothGattCharacteristic(BluetoothService.characteristicUuid,
                BluetoothGattCharacteristic.PROPERTY_READ, 0);
        firmware.setValue("V2.1");

        BluetoothGatt gatt = scanFinds(pad);
        for (BluetoothGattCharacteristic characteristic : new BluetoothGattCharacteristic[] {data, firmware}) {
            UUID uuid = characteristic == data ? BluetoothService.serviceUuid : BluetoothService.versionServiceUuid;
            BluetoothGattService service = new BluetoothGattService(uuid, 0);
            service.addCharacteristic(characteristic);
            shadowOf(gatt).addDiscoverableService(service);
        }
        shadowOf(pad).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle(2000);

        assertEquals(1, last("x9").getIntExtra("x9", 0));
        assertEquals(1, last("x9").getIntExtra("x9ty", 0));
        assertEquals("V2.1", last("version_ble_event").getStringExtra("ble_extra"));

        byte[] report = new byte[20];
        Arrays.fill(report, (byte) 5);
        data.setValue(report);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data, report);
        FloatingWindowTest.await(() -> new ArrayList<>(engine.frames).stream().anyMatch(sent -> sent[0] == 0x41));
        byte[] frame = engine.frames.get(engine.frames.size() - 1);
        assertArrayEquals(report, Arrays.copyOfRange(frame, 1, 21));
        assertEquals(0x41, frame[0]);

        shadowOf(pad).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        idle(0);
        assertEquals(-1, last("x9").getIntExtra("x9", 0));
    }

    @Test
    public void scanConnectsOnlyToAFeizhiPadAndTellsWhyNot() throws Exception {
        start();
        shadowOf(adapter).setEnabled(false);
        FloatingWindowTest.send("ble_scan_event", null);
        assertEquals(1, FloatingWindowTest.sent("tormeren_gamepad_service_event", "request_bluetooth_event").size());

        shadowOf(adapter).setEnabled(true);
        FloatingWindowTest.send("ble_scan_event", null);
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
        scan.onLeScan(device("Keyboard"), -40, ADVERT);
        scan.onLeScan(device("FEIZHIX9ET"), -40, new byte[] {3, 0x03, 0x0F, 0x18, 0});
        idle(0);
        assertNull(window.bluetoothService.gatt);
        // Ten seconds without a pad: nothing found (1).
        idle(11000);
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        assertEquals(1, last("result_ble_event").getIntExtra("ble_extra", 0));

        // A pad that does not answer its connect within ten seconds: a connect error (2).
        FloatingWindowTest.send("ble_scan_event", null);
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device("FEIZHIX9ET"), -40, ADVERT);
        idle(0);
        assertEquals(1, window.bluetoothService.connectionState);
        idle(11000);
        assertNull(window.bluetoothService.gatt);
        assertEquals(2, last("result_ble_event").getIntExtra("ble_extra", 0));
    }
}
