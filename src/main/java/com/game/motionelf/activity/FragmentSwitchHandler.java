/*
 * Turns a fragment name carried in a code-0 message into a fragment switch on ActivityMotionelf.
 * Messages with any other code are ignored.
 */
package com.game.motionelf.activity;

import android.os.Handler;
import android.os.Message;

class FragmentSwitchHandler extends Handler {
    final ActivityMotionelf activity;

    FragmentSwitchHandler(ActivityMotionelf activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Code 0 expects message.obj to be a String holding the fragment name.
                String name = (String) message.obj;

                // FragmentSearch switches to id 6 and FragmentDownloadManager to id 1. The
                // account, acceleration and FragmentTormeren names, and any unknown name, cause no
                // switch.
                if (name.equals("FragmentSearch")) {
                    this.activity.switchFragmentById(6);
                } else if (name.equals("FragmentDownloadManager")) {
                    this.activity.switchFragmentById(1);
                } else if (name.equals("FragmentAccountManager") || name.equals("FragmentAcceleration")) {
                    return;
                } else if (name.equals("FragmentTormeren")) {
                }

                break;

            default:
                break;
        }
    }
}
