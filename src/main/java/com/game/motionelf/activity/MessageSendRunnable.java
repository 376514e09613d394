/*
 * Sends an empty message with code 200 to the outside handler held by the activity's
 * HandlerThreadHolder. It does nothing when no handler has been set.
 */
package com.game.motionelf.activity;

class MessageSendRunnable implements Runnable {
    final ActivityMotionelf activity;

    MessageSendRunnable(ActivityMotionelf activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.mainHandler.handler != null) {
            this.activity.mainHandler.handler.sendEmptyMessage(200);
        }
    }
}
