/*
 * Clears the app grid's selection whenever ActivityAppAdd's help button gains focus, so no grid
 * item stays highlighted while help is focused.
 */
package com.game.motionelf.activity;

import android.view.View;

class AppAddFocusListener implements View.OnFocusChangeListener {
    final ActivityAppAdd activity;

    AppAddFocusListener(ActivityAppAdd activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == this.activity.helpButton && hasFocus) {
            this.activity.gridView.setSelection(-1);
        }
    }
}
