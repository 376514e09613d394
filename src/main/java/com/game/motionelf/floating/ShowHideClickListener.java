/*
 * Show/hide button handler. It sends empty messages 14 and then 400, in that order, to the
 * listener Handler when one is bound.
 */
package com.game.motionelf.floating;

import android.view.View;

class ShowHideClickListener implements View.OnClickListener {
    final HelpPanel owner;

    ShowHideClickListener(HelpPanel panel) {
        owner = panel;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.sendEmptyMessage(14);
            owner.listener.sendEmptyMessage(400);
        }
    }
}
