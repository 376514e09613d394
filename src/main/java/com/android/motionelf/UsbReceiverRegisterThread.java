package com.android.motionelf;

import android.content.IntentFilter;
import android.hardware.usb.UsbManager;

/**
 * Registers the permission, attach and detach receivers, then triggers the first scan.
 */
class UsbReceiverRegisterThread extends Thread {
    final UsbDeviceManager manager;

    UsbReceiverRegisterThread(UsbDeviceManager usbDeviceManager) {
        this.manager = usbDeviceManager;
    }

    @Override
    public void run() {
        IntentFilter permissionFilter = new IntentFilter("com.android.example.USB_PERMISSION");
        manager.context.registerReceiver(manager.permissionReceiver, permissionFilter);

        manager.initUsb();
        IntentFilter attachFilter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        manager.context.registerReceiver(manager.attachReceiver, attachFilter);

        IntentFilter detachFilter = new IntentFilter("android.hardware.usb.action.USB_DEVICE_DETACHED");
        manager.context.registerReceiver(manager.detachReceiver, detachFilter);
        // The scan is requested only after the receivers are registered.
        manager.requestRefresh();
    }
}
