package com.android.motionelf;

/**
 * Sets the global active flag when posted to run.
 */
class FlagSetTask implements Runnable {
    final MainService service;

    FlagSetTask(MainService mainService) {
        this.service = mainService;
    }

    @Override
    public void run() {
        ServiceState.active = true;
    }
}
