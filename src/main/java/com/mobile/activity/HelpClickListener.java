package com.mobile.activity;

import android.content.Intent;
import android.view.View;

import com.mobile.activity.help.mobile_activity_problem_list;

/**
 * The help button of the key-mapping test opens the list of its known problems (request 100).
 */
class HelpClickListener implements View.OnClickListener {
    final mobile_activity_keymapping activity;

    HelpClickListener(mobile_activity_keymapping act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivityForResult(new Intent(this.activity, mobile_activity_problem_list.class), 100);
    }
}
