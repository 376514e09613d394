package com.game.motionelf.activity;

/**
 * Hides the loading bar; 8 is View.GONE.
 */
class HideLoadingRunnable implements Runnable {
    final ActivityAppAdd activity;

    HideLoadingRunnable(ActivityAppAdd activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadingBar.setVisibility(8);
    }
}
