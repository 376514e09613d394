package com.android.motionelf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.content.Intent;
import android.os.Looper;

import com.android.motionelf.engine.TouchEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The USB pad (04b4:2410): found when the hall asks, read 32 bytes at a time, each report sent to
 * the engine. Robolectric's UsbDeviceConnection answers a read with its length but leaves the
 * buffer as it is, so the pad's report is put in the reader's buffer by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class UsbDeviceManagerTest {

    static UsbDevice pad(String name, int vendor, int product) {
        UsbInterface[] interfaces = new UsbInterface[4];
        for (int i = 0; i < 4; i++) {
            interfaces[i] = new UsbInterface(i, 0, "if" + i, 3, 0, 0);
            interfaces[i].setEndpoints(new UsbEndpoint[] {new UsbEndpoint(0x81, 3, 32, 1),
                    new UsbEndpoint(0x02, 3, 32, 1)});
        }
        UsbConfiguration configuration = new UsbConfiguration(1, "pad", 0, 100);
        configuration.setInterfaces(interfaces);
        return new UsbDevice.Builder(name, vendor, product, 0, 0, 0, "tormeren", "X9",
                "1.0", new UsbConfiguration[] {configuration}, "1", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
    }

    @Test
    public void padReportsReachTheEngineUntilItIsUnplugged() throws Exception {
        FloatingWindow window = FloatingWindowTest.start();
        TouchEngine engine = TouchEngine.get();
        UsbManager usb = window.getSystemService(UsbManager.class);
        UsbDevice pad = pad("/dev/bus/usb/001/003", 0x04b4, 0x2410);
        shadowOf(usb).addOrUpdateUsbDevice(pad("/dev/bus/usb/001/002", 0x1234, 0x5678), true);
        shadowOf(usb).addOrUpdateUsbDevice(pad, true);
        // The hall, coming to the front, asks the service to look for a USB pad.
        FloatingWindowTest.send("usb_host_event", null);
        byte[] report = new byte[32];
        Arrays.fill(report, (byte) 9);
        System.arraycopy(report, 0, window.shellBridge.inputBuffer, 0, 32);
        FloatingWindowTest.await(() -> engine.frames.size() >= 2);
        assertEquals(pad, window.shellBridge.device);
        assertArrayEquals(new byte[] {0x43, 0x01, 0x02, 0x00}, Arrays.copyOf(engine.frames.get(0), 4));
        byte[] frame = engine.frames.get(1);
        assertEquals(0x41, frame[0]);
        assertArrayEquals(report, Arrays.copyOfRange(frame, 1, 33));

        // Unplugged: the engine hears the pad is off and the mapping stops.
        InputStream reads = shadowOf(window.shellBridge.connection).getOutgoingDataStream();
        window.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, pad));
        shadowOf(Looper.getMainLooper()).idle();
        reads.read(new byte[4096]);
        for (int i = 0; i < 50 && window.shellBridge.connection != null; i++) {
            Thread.sleep(20);
        }
        assertNull(window.shellBridge.connection);
        assertFalse(DeviceState.x9Enabled);
        FloatingWindowTest.await(() -> new ArrayList<>(engine.frames).stream().anyMatch(sent -> sent[0] == 0x43 && sent[1] == 0x00));
    }
}
