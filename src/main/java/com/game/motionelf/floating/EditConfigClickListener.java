/*
 * Edit-config click handler. It posts a Message with what 300 to the panel's listener Handler, and
 * does nothing once HelpPanel.release has nulled it.
 */
package com.game.motionelf.floating;

import android.os.Message;
import android.view.View;

class EditConfigClickListener implements View.OnClickListener {
    final HelpPanel owner;

    EditConfigClickListener(HelpPanel panel) {
        owner = panel;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            Message msg = new Message();
            msg.what = 300;
            owner.listener.sendMessage(msg);
        }
    }
}
