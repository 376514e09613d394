/*
 * Posted 100 ms after each app list refresh. It sets the loading bar to GONE, so the bar also
 * stops taking layout space.
 */
package com.game.motionelf.activity;

import android.view.View;

/**
 * Hides the loading bar.
 */
class HideLoadingRunnable implements Runnable {
    final ActivityAppAdd activity;

    HideLoadingRunnable(ActivityAppAdd activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadingBar.setVisibility(View.GONE);
    }
}
