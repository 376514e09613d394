package com.android.motionelf;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Finds the USB device with vendor 1204 / product 9232, gets permission, and hands input to
 * UsbHostThread.
 */
public class UsbDeviceManager {
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    public boolean inputDeviceFound;
    Context context;
    UsbManager usbManager;
    PendingIntent permissionIntent;
    UsbDeviceConnection connection;
    UsbEndpoint outEndpoint;
    UsbEndpoint inEndpoint;
    boolean initialized = false;
    byte[] inputBuffer = new byte[ServiceState.bufferSize];
    byte[] sendBuffer = new byte[6];
    byte[] outputBuffer = new byte[32];
    boolean hasPendingOutput = false;
    int mode = StateCodes.defaultState;
    boolean stopRequested = false;
    boolean permissionPending = false;
    boolean deviceOpened = false;
    UsbDevice device = null;

    public UsbDeviceManager(Context context) {
        super();
        // Starts true and only turns false after checkInputDevice finds a matching named input
        // device.
        this.inputDeviceFound = true;
        this.context = context;
        UsbReceiverRegisterThread registerThread = new UsbReceiverRegisterThread(this);
        registerThread.start();
    }

    void startUsbHost(UsbDevice usbDevice) {
        // Skipped while a device is already open; fewer than three interfaces means the device is
        // ignored.
        if (!deviceOpened && usbDevice.getInterfaceCount() > 2)
            new UsbHostThread(this, usbDevice).start();
    }

    public Handler refreshHandler = new UsbRefreshHandler(this);


    final void initUsb() {
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Permission results come back as a broadcast with this action, caught by
        // permissionReceiver.
        permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
    }

    final void onDeviceDetached() {
        deviceOpened = false;
        device = null;
        sendDisableCommand();
    }


    public void requestRefresh() {
        refreshHandler.sendEmptyMessage(0);
    }



    /**
     * data longer than 32 bytes throws ArrayIndexOutOfBoundsException; shorter data leaves the
     * tail of the previous output.
     */
    public void copyOutput(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            outputBuffer[i] = data[i];
        }
        hasPendingOutput = true;
    }

    final BroadcastReceiver detachReceiver = new UsbDetachReceiver(this);

    final BroadcastReceiver attachReceiver = new UsbAttachReceiver(this);


    boolean isTargetDevice(UsbDevice usbDevice) {
        // 1204 and 9232 are the decimal forms of the 04b4 / 2410 hex ids that checkInputDevice
        // searches for.
        return usbDevice.getVendorId() == 1204 && usbDevice.getProductId() == 9232;
    }

    final BroadcastReceiver permissionReceiver = new UsbPermissionReceiver(this);

    /**
     * Only queues data for the next flushOutput; always returns 0.
     */
    public int sendBytes(byte[] data) {
        int result = 0;

        if (deviceOpened && this.connection != null) {
            this.copyOutput(data);
        }

        return result;
    }

    public void scanDevices() {
        if (this.usbManager == null) {
            this.usbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);
        }
        // Only the first matching device is handled; the loop breaks after it.
        HashMap deviceList = usbManager.getDeviceList();
        UsbDevice usbDevice = null;
        for (Object value : deviceList.values()) {
            usbDevice = (UsbDevice) value;
            if (!isTargetDevice(usbDevice)) {
                continue;
            }
            device = usbDevice;
            if (usbManager.hasPermission(usbDevice)) {
                startUsbHost(usbDevice);
            } else {
                usbManager.requestPermission(usbDevice, permissionIntent);
            }
            this.inputDeviceFound = this.checkInputDevice();
            break;
        }
    }

    public void sendReport(byte[] bytes) {
        if (FloatingWindow.instance != null && FloatingWindow.instance.keyMapping != null) {
            byte[] actualData = new byte[33];
            actualData[0] = 0x41;
            int i;
            for (i = 0; i < 32; i++)
                actualData[i + 1] = bytes[i];
            FloatingWindow.instance.keyMapping.put33(actualData);
        }
    }

    /**
     * Returns false only when a 04b4:2410 entry in /proc/bus/input/devices has a name on the next
     * line containing "tormeren"; read errors leave it true.
     */
    public boolean checkInputDevice() {
        Process process;
        InputStream input;
        InputStreamReader isr;
        BufferedReader bufferedReader;
        String line;
        int vendorId;
        int productId;
        String nameLine;
        int nameBegin;
        int nameEnd;

        boolean result = true;
        try {
            process = Runtime.getRuntime().exec("cat /proc/bus/input/devices");
            input = process.getInputStream();

            isr = new InputStreamReader(input);
            bufferedReader = new BufferedReader(isr);
            while ((line = bufferedReader.readLine()) != null) {
                vendorId = line.toLowerCase().indexOf("vendor=04b4");
                productId = line.toLowerCase().indexOf("product=2410");
                if (vendorId >= 0 && productId >= 0) {
                    // The name is expected on the line right after the id line.
                    nameLine = bufferedReader.readLine();
                    if (nameLine == null) {
                        break;
                    }
                    nameBegin = nameLine.toLowerCase().indexOf("name=\"");
                    nameEnd = nameLine.toLowerCase().lastIndexOf("\"");
                    if (nameBegin >= 0) {
                        String model = nameLine.substring(nameBegin + 6, nameEnd);
                        if (model.toLowerCase().contains("tormeren")) {
                            result=false;
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public void flushOutput() {
        if (hasPendingOutput) {
            hasPendingOutput = false;
            // Only the first 8 of the 32 queued bytes are sent, with a 3-second timeout.
            connection.bulkTransfer(outEndpoint, outputBuffer, 8, 3000);
        }
    }

    public void sendDisableCommand()
    {
        if (FloatingWindow.instance!=null && FloatingWindow.instance.keyMapping!=null) {
            byte[] cmd = new byte[33];
            cmd[0] = 0x43;
            cmd[1] = 0x00;
            cmd[2] = 0x02;
            cmd[3] = 0x00;
            FloatingWindow.instance.keyMapping.put33(cmd);
        }
    }

    public void sendEnableCommand()
    {
        if (FloatingWindow.instance!=null && FloatingWindow.instance.keyMapping!=null) {
            byte[] cmd = new byte[33];
            cmd[0] = 0x43;
            cmd[1] = 0x01;
            cmd[2] = 0x02;
            cmd[3] = 0x00;
            FloatingWindow.instance.keyMapping.put33(cmd);
        }
    }
}
