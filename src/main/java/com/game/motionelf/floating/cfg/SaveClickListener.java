/*
 * Click listener for saving. With a game connected it saves under a fixed mapping name with the
 * .x9.cfg suffix; otherwise it only sets that suffix as the mode. Either way it then refreshes,
 * restarts FloatingConfig and closes the panel.
 */
package com.game.motionelf.floating.cfg;

import android.view.View;

import com.game.motionelf.floating.FloatingConfig;

/**
 * 保存点击监听器
 */
class SaveClickListener implements View.OnClickListener {

    final KeyConfigPanel menu;

    SaveClickListener(KeyConfigPanel panel) {
        menu = panel;
    }

    @Override
    public void onClick(View v) {
        if (FloatingConfig.gameConnected) {
            menu.saveConfig("test_keymapping", ".x9.cfg");
        } else {
            menu.setMode(".x9.cfg");
        }
        menu.refreshVisibility();
        // onStart runs after the save or mode change, so FloatingConfig starts from the new state.
        FloatingConfig.onStart(menu.context);
        menu.sendCloseMessage();
    }
}
