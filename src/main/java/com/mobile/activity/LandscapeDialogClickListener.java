/*
 * Maps clicks in mobile_activity_dialog_landscape to result codes passed to finishWithResult:
 * confirmButton 1, cancelButton 2, okButton 3. Any other view is ignored.
 */
package com.mobile.activity;

import android.view.View;

class LandscapeDialogClickListener implements View.OnClickListener {
    final mobile_activity_dialog_landscape dialog;

    LandscapeDialogClickListener(mobile_activity_dialog_landscape dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == this.dialog.confirmButton) {
            this.dialog.finishWithResult(1);
        } else if (v == this.dialog.cancelButton) {
            this.dialog.finishWithResult(2);
        } else if (v == this.dialog.okButton) {
            // okButton is the lone button the dialog shows when confirm or cancel text is missing.
            this.dialog.finishWithResult(3);
        }
    }
}
