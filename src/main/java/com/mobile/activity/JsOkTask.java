package com.mobile.activity;

/**
 * After "joystick normal": the test goes on with the step of the current state, the motion test
 * once A and B have passed. Without an X9ET that step is skipped to state 8, the end, which is
 * then shown too.
 */
class JsOkTask implements Runnable {
    final mobile_activity_keymapping activity;

    JsOkTask(mobile_activity_keymapping act) {
        this.activity = act;
    }

    @Override
    public void run() {
        this.activity.dispatchDetectState();
        if (this.activity.testState == 8) {
            this.activity.dispatchDetectState();
        }
    }
}
