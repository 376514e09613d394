/*
 * Click listener that hides the button layout and shows the config layout instead.
 */
package com.game.motionelf.floating.cfg;

import android.view.View;

/**
 * 切换面板点击监听器
 */
class SwitchPanelClickListener implements View.OnClickListener {

    final KeyConfigPanel menu;

    SwitchPanelClickListener(KeyConfigPanel panel) {
        menu = panel;
    }

    @Override
    public void onClick(View v) {
        // GONE rather than INVISIBLE, so the hidden buttons take up no layout space.
        menu.buttonLayout.setVisibility(View.GONE);
        menu.configLayout.setVisibility(View.VISIBLE);
    }
}
