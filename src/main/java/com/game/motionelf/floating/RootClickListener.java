/*
 * Root-layout click handler. It sends empty message 6 to the panel's listener Handler when one is
 * still bound.
 */
package com.game.motionelf.floating;

import android.view.View;

class RootClickListener implements View.OnClickListener {
    final HelpPanel owner;

    RootClickListener(HelpPanel panel) {
        owner = panel;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.sendEmptyMessage(6);
        }
    }
}
