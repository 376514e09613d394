package com.game.motionelf.floating.cfg;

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
        if (menu.buttonLayout.getVisibility() == 0) {
            menu.refreshVisibility();
        }
    }
}
