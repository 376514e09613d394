/*
 * Click listener that wipes both the external and the internal config file, refreshes the panel,
 * closes it and shows a "cleared" message.
 */
package com.game.motionelf.floating.cfg;

import android.view.View;

/**
 * 清除点击监听器
 */
class ClearClickListener implements View.OnClickListener {

    final KeyConfigPanel menu;

    ClearClickListener(KeyConfigPanel panel) {
        menu = panel;
    }

    @Override
    public void onClick(View v) {
        menu.deleteCfgFile();
        // Both copies are deleted before refreshVisibility so the refreshed panel no longer sees a
        // config.
        menu.deleteInternalCfgFile();
        menu.refreshVisibility();
        menu.sendCloseMessage();
        menu.showAirmouseMessage("配置已清空");
    }
}
