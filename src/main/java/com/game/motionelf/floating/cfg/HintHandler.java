package com.game.motionelf.floating.cfg;

import android.os.Handler;
import android.os.Message;

/**
 * Messages of the 18 key handles: the bin shows while a key is dragged and lights up over it, and
 * a tap opens the key's rule editor.
 */
class HintHandler extends Handler {

    final KeyConfigPanel menu;

    HintHandler(KeyConfigPanel keyMenu) {
        menu = keyMenu;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 100:
                menu.setPlusIcon(2);
                break;
            case 101:
                menu.setPlusIcon(3);
                break;
            case 102:
                menu.setPlusIcon(menu.layoutMode == 1 ? 0 : 1);
                break;
            case 200:
                menu.showKeyEditor(message.obj);
                break;
        }
    }
}
