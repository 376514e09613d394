/*
 * BroadcastReceiver that dispatches on a string extra named action, not on Intent.getAction, into
 * mobile_activity_keymapping. Key events go to onKeyPressed, frame notices go to
 * recordFrameInterval, and stop_testing finishes the activity.
 */
package com.mobile.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class KeymappingReceiver extends BroadcastReceiver {
	final mobile_activity_keymapping activity;

	KeymappingReceiver(mobile_activity_keymapping activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("action");
        // action is dereferenced directly, so a broadcast without that extra throws
        // NullPointerException. Missing int or long extras default to 0.
        if (action.equals("km_key_event")) {
            int evt = intent.getIntExtra("extra", 0);
            long value = intent.getLongExtra("extra1", 0);
            this.activity.onKeyPressed(evt, value);
        } else if (action.equals("km_ble_frame")) {
            this.activity.recordFrameInterval(intent.getIntExtra("extra", 0));
        } else if (action.equals("stop_testing")) {
            this.activity.finish();
        }
    }
}
