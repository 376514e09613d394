/*
 * Runs one second after an app is added. It broadcasts the add-game event first, then finishes
 * ActivityAppAdd.
 */
package com.game.motionelf.activity;

class FinishAfterAddRunnable implements Runnable {
    final ActivityAppAdd activity;

    FinishAfterAddRunnable(ActivityAppAdd activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.sendAddGameBroadcast();
        this.activity.finish();
    }
}
