/*
 * Handles check changes for the three device checkboxes of mobile_activity_dialog, which registers
 * one shared instance on all of them in initViews. Checking a box clears the other two. Each
 * setChecked(false) that changes a box fires this listener again with isChecked false, so those
 * nested calls skip the clearing branches. Every call, nested or not, ends with the same pass that
 * enables or disables confirmButton and cancelButton.
 */
package com.mobile.activity;

import android.view.View;
import android.widget.CompoundButton;

// Keeps the three device checkboxes mutually exclusive and enables the buttons only while one is checked
class DialogCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The owning dialog; its package-private checkbox and button fields are read directly.
     */
    final mobile_activity_dialog dialog;

    DialogCheckChangeListener(mobile_activity_dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Which box fired is found by reference comparison. Unchecking a box clears nothing, so
        // the other boxes change only when one becomes checked.
        if (this.dialog.checkX924g == buttonView) {
            if (isChecked) {
                this.dialog.checkX9e.setChecked(false);
                this.dialog.checkOther.setChecked(false);
            }
        } else if (this.dialog.checkX9e == buttonView) {
            if (isChecked) {
                this.dialog.checkX924g.setChecked(false);
                this.dialog.checkOther.setChecked(false);
            }
        } else if (this.dialog.checkOther == buttonView && isChecked) {
            this.dialog.checkX924g.setChecked(false);
            this.dialog.checkX9e.setChecked(false);
        }
        // This runs after any clearing, so it sees the final state. For example, unchecking the
        // only checked box leaves none checked and falls through to disabling both visible
        // buttons.
        if (this.dialog.checkX9e.isChecked() || this.dialog.checkX924g.isChecked() || this.dialog.checkOther.isChecked()) {
            // Hidden buttons keep whatever enabled state they had.
            if (this.dialog.confirmButton.getVisibility() == View.VISIBLE) {
                this.dialog.confirmButton.setEnabled(true);
            }
            if (this.dialog.cancelButton.getVisibility() == View.VISIBLE) {
                this.dialog.cancelButton.setEnabled(true);
            }
            return;
        }
        // This is reached only when no box is checked.
        if (this.dialog.confirmButton.getVisibility() == View.VISIBLE) {
            this.dialog.confirmButton.setEnabled(false);
        }
        if (this.dialog.cancelButton.getVisibility() == View.VISIBLE) {
            this.dialog.cancelButton.setEnabled(false);
        }
    }
}
