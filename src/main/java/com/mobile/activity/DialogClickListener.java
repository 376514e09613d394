/*
 * Turns clicks in mobile_activity_dialog into a result code through finishWithResult, or opens a
 * web page. With optionLayout hidden, confirm gives 1 and cancel 2. With it shown, the code is the
 * button's tens digit plus the device digit: checkX924g 1, checkX9e 2, checkOther 3. For example,
 * cancel with checkX9e checked gives 22.
 */
package com.mobile.activity;

import android.content.Intent;
import android.view.View;

import com.game.motionelf.activity.manager.ActivityWebView;

class DialogClickListener implements View.OnClickListener {
    final mobile_activity_dialog dialog;

    DialogClickListener(mobile_activity_dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With the option layout shown, the result also encodes the checked device (1x confirm, 2x cancel)
        if (view == this.dialog.confirmButton) {
            // Only with the option layout shown do the device checkboxes count toward the result.
            if (this.dialog.optionLayout.getVisibility() == View.VISIBLE) {
                // If no box is checked, none of these branches matches, so the click is ignored
                // and the dialog stays open.
                if (this.dialog.checkX9e.isChecked()) {
                    this.dialog.finishWithResult(12);
                } else if (this.dialog.checkX924g.isChecked()) {
                    this.dialog.finishWithResult(11);
                } else if (this.dialog.checkOther.isChecked()) {
                    this.dialog.finishWithResult(13);
                }
            } else {
                this.dialog.finishWithResult(1);
            }
        } else if (view == this.dialog.cancelButton) {
            // Same device order as confirm, with 2 in the tens place.
            if (this.dialog.optionLayout.getVisibility() == View.VISIBLE) {
                if (this.dialog.checkX9e.isChecked()) {
                    this.dialog.finishWithResult(22);
                } else if (this.dialog.checkX924g.isChecked()) {
                    this.dialog.finishWithResult(21);
                } else if (this.dialog.checkOther.isChecked()) {
                    this.dialog.finishWithResult(23);
                }
            } else {
                this.dialog.finishWithResult(2);
            }
        } else if (view == this.dialog.checkButton && this.dialog.checkButton.getVisibility() == View.VISIBLE) {
            // Opens ActivityWebView over the dialog, passing the page address in the path extra.
            // The dialog is not finished, so the user returns to it.
            Intent intent = new Intent(this.dialog, ActivityWebView.class);
            intent.putExtra("path", "http://bbs.forum.example/forum.php?mod=viewthread&tid=8071");
            this.dialog.startActivity(intent);
        }
    }
}
