/*
 * Tracks grid focus in ActivityAppAdd.focusState: 1 while the grid is focused, 0 after it loses
 * focus. The field keeps its initial -1 until the first change.
 */
package com.game.motionelf.activity;

import android.view.View;

class FocusStateListener implements View.OnFocusChangeListener {
    final ActivityAppAdd activity;

    FocusStateListener(ActivityAppAdd activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.focusState = 1;
        } else {
            this.activity.focusState = 0;
        }
    }
}
