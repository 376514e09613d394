package com.mobile.activity;

import android.view.View;

/**
 * A tap on the top bar of the key-mapping test closes it.
 */
class KeymappingTopClickListener implements View.OnClickListener {
    final mobile_activity_keymapping activity;

    KeymappingTopClickListener(mobile_activity_keymapping act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
