/*
 * Launches the main activity from ActivityStart 300 ms after routeStartup found no existing main
 * instance.
 */
package com.game.motionelf.activity;

class ShowMotionelfRunnable implements Runnable {
    final ActivityStart activity;

    ShowMotionelfRunnable(ActivityStart activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showMotionelf();
    }
}
