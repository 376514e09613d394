package com.android.motionelf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

class UsbPermissionReceiver extends BroadcastReceiver {
    final UsbDeviceManager manager;

    UsbPermissionReceiver(UsbDeviceManager usbDeviceManager) {
        this.manager = usbDeviceManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();
        // Locks on the receiver itself, so it only serialises its own callbacks.
        synchronized (this) {
            UsbDevice grantedDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            // A denial clears the selected device so a later refresh can scan again.
            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                if (manager.isTargetDevice(grantedDevice))
                    manager.startUsbHost(grantedDevice);
            } else
                manager.device = null;
        }
    }
}
