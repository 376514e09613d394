/*
 * Handles both tutorial buttons. The show button asks the running ActivityMotionelf instance to
 * play the tutorial video and then finishes this screen. The skip button only finishes it.
 */
package com.game.motionelf.activity;

import android.view.View;

class TutorialClickListener implements View.OnClickListener {
    final ActivityTutorialVideo activity;

    TutorialClickListener(ActivityTutorialVideo activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.showButton == v) {
            ActivityMotionelf.getInstance().playTutorialVideo();
            this.activity.finish();
        }
        else if (this.activity.skipButton == v) {
            this.activity.finish();
        }
    }
}
