/*
 * Help button click handler. It sends empty message 100 to the panel's listener Handler, unless
 * release has nulled it.
 */
package com.game.motionelf.floating;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
    final HelpPanel owner;

    HelpClickListener(HelpPanel panel) {
        owner = panel;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.sendEmptyMessage(100);
        }
    }
}
