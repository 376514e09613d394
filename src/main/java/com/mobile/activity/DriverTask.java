/*
 * Runnable whose run calls scheduleRefresh on the mobile_activity_driver it was built with.
 */
package com.mobile.activity;

class DriverTask implements Runnable {
    final mobile_activity_driver driver;

    DriverTask(mobile_activity_driver driver) {
        this.driver = driver;
    }

    @Override
    public void run() {
        this.driver.scheduleRefresh();
    }
}
