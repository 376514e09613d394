/*
 * More-game click handler. It acts only while the panel is enabled and expanded, forcing the panel
 * invisible and then calling FloatingWindow.instance.onStartActivityMessage.
 */
package com.game.motionelf.floating;

import android.view.View;

class MoreGameClickListener implements View.OnClickListener {
    final HelpPanel owner;

    MoreGameClickListener(HelpPanel panel) {
        owner = panel;
    }

    @Override
    public void onClick(View v) {
        if (owner.panelEnabled && owner.expanded) {
            owner.forceHide();
            if (FloatingWindow.instance != null) {
                FloatingWindow.instance.onStartActivityMessage();
            }
        }
    }
}
