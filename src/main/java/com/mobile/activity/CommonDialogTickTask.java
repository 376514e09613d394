package com.mobile.activity;

/**
 * One second of the common dialog's countdown.
 */
class CommonDialogTickTask implements Runnable {
    final mobile_activity_common_dialog dialog;

    CommonDialogTickTask(mobile_activity_common_dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.tickCountdown();
    }
}
