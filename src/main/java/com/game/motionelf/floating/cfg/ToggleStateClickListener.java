/*
 * Click listener that toggles the panel's shown state from the clicked view's tag, switching the
 * plus icon and layout mode to match.
 */
package com.game.motionelf.floating.cfg;

import android.view.View;

/**
 * 切换状态点击监听器
 */
class ToggleStateClickListener implements View.OnClickListener {

    final KeyConfigPanel menu;

    ToggleStateClickListener(KeyConfigPanel panel) {
        menu = panel;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a non-null String. "on" hides with icon 1 and layout mode 2; any other
        // tag shows with icon 0 and layout mode 1.
        String tag = (String)v.getTag();
        if (tag.equals("on")) {
            menu.setShown(false);
            menu.setPlusIcon(1);
            menu.layoutMode = 2;
        } else {
            menu.setShown(true);
            menu.setPlusIcon(0);
            menu.layoutMode = 1;
        }
    }
}
