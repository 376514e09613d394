package com.android.motionelf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

class UsbDetachReceiver extends BroadcastReceiver {
    final UsbDeviceManager manager;

    UsbDetachReceiver(UsbDeviceManager usbDeviceManager) {
        this.manager = usbDeviceManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Logs every received action, including ones that are not USB detach.
        Log.e("============Gamepad UsbSock============", action);
        if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            UsbDevice detachedDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (manager.isTargetDevice(detachedDevice))
                manager.onDeviceDetached();
        }
    }
}
