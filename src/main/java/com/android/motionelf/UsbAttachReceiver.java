package com.android.motionelf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

class UsbAttachReceiver extends BroadcastReceiver {
    final UsbDeviceManager manager;

    UsbAttachReceiver(UsbDeviceManager usbDeviceManager) {
        this.manager = usbDeviceManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            UsbDevice attachedDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

            // Waits 2 seconds on the broadcast thread before asking for a rescan.
            if (!manager.deviceOpened) {
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (manager.isTargetDevice(attachedDevice)) {
                    manager.requestRefresh();
                }
            }
        }
    }
}
