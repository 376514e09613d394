/*
 * Runnable posted by HelpPanel.toggleMenu to call FloatingWindow.instance.showFloatingView(1)
 * later.
 */
package com.game.motionelf.floating;

class HidePanelTask implements Runnable {
    final HelpPanel owner;

    HidePanelTask(HelpPanel panel) {
        owner = panel;
    }

    @Override
    public void run() {
        FloatingWindow.instance.showFloatingView(1);
    }
}
