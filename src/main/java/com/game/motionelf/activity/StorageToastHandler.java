/*
 * Shows a long toast about external storage for ActivityMotionelf. message.obj must hold the
 * storage path as a String. Code 0 picks one set of three texts, and every other code picks the
 * second set.
 */
package com.game.motionelf.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class StorageToastHandler extends Handler {
    final ActivityMotionelf activity;

    StorageToastHandler(ActivityMotionelf activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        String externalPath = (String) message.obj;


        if (message.what == 0) {
            // Matching is case-insensitive and usb is tested before sd. For example,
            // "/mnt/USB_sd1" gets the USB text. A path containing neither gets the generic
            // external-device text.
            if (externalPath.toLowerCase().contains("usb"))
                Toast.makeText(this.activity, "检测到U盘插入", Toast.LENGTH_LONG).show();
            else if (externalPath.toLowerCase().contains("sd"))
                Toast.makeText(this.activity, "检测到SD卡已挂载", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(this.activity, "检测到外部设备已挂载", Toast.LENGTH_LONG).show();
        } else {
            if (externalPath.toLowerCase().contains("usb"))
                Toast.makeText(this.activity, "检测到U盘已拔出", Toast.LENGTH_LONG).show();
            else if (externalPath.toLowerCase().contains("sd"))
                Toast.makeText(this.activity, "检测到SD卡已卸载", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(this.activity, "检测到外部设备已卸载", Toast.LENGTH_LONG).show();
        }
    }
}
