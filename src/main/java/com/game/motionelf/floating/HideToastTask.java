package com.game.motionelf.floating;

/**
 * Takes the hint away once its time is up.
 */
class HideToastTask implements Runnable {
    final FloatingToast toast;

    HideToastTask(FloatingToast t) {
        toast = t;
    }

    @Override
    public void run() {
        toast.timeout();
    }
}
