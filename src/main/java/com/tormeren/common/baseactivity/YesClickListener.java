package com.tormeren.common.baseactivity;

import android.view.View;

/**
 * The dialog's yes button: tells the callback, then closes the dialog.
 */
class YesClickListener implements View.OnClickListener {
    final HalfDialog0BaseActivity activity;

    YesClickListener(HalfDialog0BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dialogCallback != null) {
            activity.dialogCallback.onYes();
        }
        activity.finish();
    }
}
