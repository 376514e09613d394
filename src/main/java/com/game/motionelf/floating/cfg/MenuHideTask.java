/*
 * Task that refreshes the panel's display state, but only while the button layout is visible.
 */
package com.game.motionelf.floating.cfg;

import android.view.View;

/**
 * 菜单隐藏任务 - 按钮布局可见时刷新显示状态
 */
class MenuHideTask implements Runnable {

    final KeyConfigPanel menu;

    MenuHideTask(KeyConfigPanel keyMenu) {
        menu = keyMenu;
    }

    @Override
    public void run() {
        if (menu.buttonLayout.getVisibility() == View.VISIBLE) {
            menu.refreshVisibility();
        }
    }
}
