/*
 * Opens the remote image viewer for a single path. The path is wrapped as a one-element list in
 * the "list" extra, "period" is set to 0, and a slide-in-from-right transition plays.
 */
package com.game.motionelf.activity;

import android.content.Intent;

import com.game.motionelf.R;
import com.game.motionelf.activity.manager.ActivityLoadImageRemote;

import java.util.ArrayList;

class OpenRemoteImageRunnable implements Runnable {
    final ActivityMotionelf activity;

    private final String path;

    OpenRemoteImageRunnable(ActivityMotionelf activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public void run() {

        final ArrayList list = new ArrayList();

        list.add(path);

        final Intent intent = new Intent(activity, ActivityLoadImageRemote.class);
        intent.putExtra("list", list);
        intent.putExtra("period", 0);

        activity.startActivity(intent);

        // Must follow startActivity, because overridePendingTransition applies to the activity
        // start just requested.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

    }
}
