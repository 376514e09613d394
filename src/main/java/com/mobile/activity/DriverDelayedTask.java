/*
 * Runnable that, when run, calls one of two dialog methods on mobile_activity_driver, chosen by
 * the action code given at construction.
 */
package com.mobile.activity;

class DriverDelayedTask implements Runnable {
    final mobile_activity_driver driver;
    private final int action;

    DriverDelayedTask(mobile_activity_driver driver, int action) {
        this.driver = driver;
        this.action = action;
    }

    @Override
    public void run() {
        // 1 calls showBleNotConnectDialog and 2 calls showBleConnectErrorDialog; any other code
        // does nothing.
        switch (this.action) {
            case 1:
                this.driver.showBleNotConnectDialog();
                return;
            case 2:
                this.driver.showBleConnectErrorDialog();
                return;
            default:
                return;
        }
    }
}
