package com.android.motionelf;

import android.os.Handler;
import android.os.Message;

/**
 * Scans for the device only while none has been selected.
 */
class UsbRefreshHandler extends Handler {
    final UsbDeviceManager manager;

    UsbRefreshHandler(UsbDeviceManager usbDeviceManager) {
        this.manager = usbDeviceManager;
    }

    @Override
    public void handleMessage(Message message) {
        if (manager.device == null) {
            manager.scanDevices();
        }
    }
}
