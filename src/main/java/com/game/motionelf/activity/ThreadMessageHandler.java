/*
 * Writes settings into ActivityMotionelf.settingsStore on HandlerThreadHolder's background thread,
 * keeping that work off the UI thread. A message with code 1 through 9 stores its String payload
 * under the key equal to its code. Any other code is dropped.
 */
package com.game.motionelf.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ThreadMessageHandler extends Handler {
    final HandlerThreadHolder manager;

    ThreadMessageHandler(HandlerThreadHolder manager, Looper looper) {
        // The looper passed in belongs to the HandlerThread, so handleMessage runs on that thread,
        // not on the thread that built this handler.
        super(looper);

        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message) {
        // For example, what 4 with obj "abc" becomes settingsStore.setValue(4, "abc"), while what
        // 10 does nothing. A payload that is not a String throws ClassCastException at the cast.
        switch (message.what) {
            case 1:
                this.manager.activity.settingsStore.setValue(1, (String)message.obj);
                break;
            case 2:
                this.manager.activity.settingsStore.setValue(2, (String)message.obj);
                break;
            case 3:
                this.manager.activity.settingsStore.setValue(3,(String)message.obj);
                break;
            case 4:
                this.manager.activity.settingsStore.setValue(4, (String)message.obj);
                break;
            case 5:
                this.manager.activity.settingsStore.setValue(5,(String)message.obj);
                break;
            case 6:
                this.manager.activity.settingsStore.setValue(6,(String)message.obj);
                break;
            case 7:
                this.manager.activity.settingsStore.setValue(7,(String)message.obj);
                break;
            case 8:
                this.manager.activity.settingsStore.setValue(8,(String)message.obj);
                break;
            case 9:
                this.manager.activity.settingsStore.setValue(9,(String)message.obj);
                break;
            default:
                break;
        }
    }
}
