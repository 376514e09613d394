package com.mobile.activity;

import android.view.View;

/**
 * Confirm gives result 1 and cancel 2. The single OK button answers only once its countdown is
 * over: 10 when "don't show again" is ticked, else 1. The checkbox row flips the tick.
 */
class CommonDialogClickListener implements View.OnClickListener {
    final mobile_activity_common_dialog dialog;

    CommonDialogClickListener(mobile_activity_common_dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == this.dialog.confirmButton) {
            this.dialog.finishWithResult(1);
        } else if (v == this.dialog.cancelButton) {
            this.dialog.finishWithResult(2);
        } else if (v == this.dialog.okButton) {
            if (this.dialog.countdownFinished) {
                this.dialog.finishWithResult(this.dialog.checked ? 10 : 1);
            }
        } else if (v == this.dialog.checkboxLayout) {
            this.dialog.toggleCheckbox();
        }
    }
}
