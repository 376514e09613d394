/*
 * Click listener that refreshes the config panel's visibility state.
 */
package com.game.motionelf.floating.cfg;

import android.view.View;

/**
 * 刷新点击监听器
 */
class RefreshClickListener implements View.OnClickListener {

    final KeyConfigPanel menu;

    RefreshClickListener(KeyConfigPanel panel) {
        menu = panel;
    }

    @Override
    public void onClick(View v) {
        menu.refreshVisibility();
    }
}
