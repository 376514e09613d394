/*
 * Opens the web help page only when the click comes from ActivityAppAdd's help button. Clicks from
 * any other view are ignored.
 */
package com.game.motionelf.activity;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
    final ActivityAppAdd activity;

    HelpClickListener(ActivityAppAdd activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == this.activity.helpButton) {
            this.activity.openWebHelp();
        }
    }
}
