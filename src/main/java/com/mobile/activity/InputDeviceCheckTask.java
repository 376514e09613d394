/*
 * Runnable whose run calls checkInputDevices on the mobile_activity_driver it was built with.
 */
package com.mobile.activity;

class InputDeviceCheckTask implements Runnable {
    final mobile_activity_driver driver;

    InputDeviceCheckTask(mobile_activity_driver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {
        this.driver.checkInputDevices();
    }
}
