/*
 * Handler for mobile_activity_driver that acts only on messages whose what is 0. It clears the
 * driver's needReport flag and stores it through FileUtils.setNeedReport. If msg.obj carries a
 * non-empty String, it then opens mobile_activity_common_dialog to show that text.
 */
package com.mobile.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tormeren.net.callbacks.FileUtils;
import com.game.motionelf.R;

class DriverMessageHandler extends Handler {
    final mobile_activity_driver driver;

    DriverMessageHandler(mobile_activity_driver driver) {
        this.driver = driver;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // The flag is cleared and stored even when no text follows.
            this.driver.needReport = false;
            FileUtils.setNeedReport(driver, this.driver.needReport);
            // msg.obj must be a String or null; any other type throws ClassCastException here.
            String toastText = (String) msg.obj;
            if (toastText != null && !toastText.equals("")) {
                Intent intent = new Intent(driver, mobile_activity_common_dialog.class);
                intent.putExtra("title", driver.getResources().getString(R.string.str_matter_notice));
                intent.putExtra("desc", (String) msg.obj);
                intent.putExtra("cancel", driver.getResources().getString(R.string.str_button_iknow));
                // No confirm extra is set, so the common dialog shows a single button labelled
                // with the cancel text, counting down from 5 seconds.
                intent.putExtra("countdown", 5);
                driver.startActivity(intent);
                driver.overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            }
        }
    }
}
