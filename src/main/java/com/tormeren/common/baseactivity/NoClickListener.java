package com.tormeren.common.baseactivity;

import android.view.View;

/**
 * The dialog's no button: tells the callback, then closes the dialog.
 */
class NoClickListener implements View.OnClickListener {
    final HalfDialog0BaseActivity activity;

    NoClickListener(HalfDialog0BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dialogCallback != null) {
            activity.dialogCallback.onNo();
        }
        activity.finish();
    }
}
