/*
 * Click listener that flips the advanced panel: a visible panel is hidden, and one that is hidden
 * or gone is shown through setAdvancedVisible.
 */
package com.game.motionelf.floating.cfg;

import android.view.View;

/**
 * 切换可见性点击监听器 - 显示/隐藏高级功能面板
 */
class ToggleVisibilityClickListener implements View.OnClickListener {

    final KeyConfigPanel menu;

    ToggleVisibilityClickListener(KeyConfigPanel panel) {
        menu = panel;
    }

    @Override
    public void onClick(View v) {
        if (menu.advancedLayout.getVisibility() == View.VISIBLE) {
            menu.setAdvancedVisible(false);
        } else {
            menu.setAdvancedVisible(true);
        }
    }
}
