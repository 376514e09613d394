/*
 * Runs on the worker thread started by ActivityStart.startVitamioInit. It initializes the Vitamio
 * library with the application context when it is not yet initialized, then always calls
 * FileUtils.initialize.
 */
package com.game.motionelf.activity;

import com.tormeren.net.callbacks.FileUtils;

import io.vov.vitamio.Vitamio;

class VitamioInitRunnable implements Runnable {
    final ActivityStart activity;

    VitamioInitRunnable(ActivityStart activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void run() {
        if (!Vitamio.isInitialized(this.activity)) {
            Vitamio.initialize(this.activity.getApplicationContext());
        }

        FileUtils.initialize(this.activity);
    }
}
