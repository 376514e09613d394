/*
 * Posted by ActivityStart.routeStartup to finish the start screen 5000 ms after the delayed launch
 * of the main activity is scheduled.
 */
package com.game.motionelf.activity;

class FinishActivityRunnable implements Runnable {
    final ActivityStart activity;

    FinishActivityRunnable(ActivityStart activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
