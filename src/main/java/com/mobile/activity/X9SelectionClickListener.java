/*
 * Click listener that acts only on the dialog's okButton, calling confirmSelection to turn the
 * checked row into a result; other views are ignored.
 */
package com.mobile.activity;

import android.view.View;

class X9SelectionClickListener implements View.OnClickListener {
    final mobile_activity_dialog_x9_selection dialog;

    X9SelectionClickListener(mobile_activity_dialog_x9_selection dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == this.dialog.okButton) {
            this.dialog.confirmSelection();
        }
    }
}
