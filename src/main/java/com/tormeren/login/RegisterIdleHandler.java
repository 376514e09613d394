/*
 * Handler given to the progress popup that ignores every message it receives.
 */
package com.tormeren.login;

import android.os.Handler;
import android.os.Message;

class RegisterIdleHandler extends Handler {
    final TormerenRegister register;
    RegisterIdleHandler(TormerenRegister register){
        this.register=register;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
