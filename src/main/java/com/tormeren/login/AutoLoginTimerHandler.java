package com.tormeren.login;

import android.os.Handler;
import android.os.Message;

/**
 * The handler the auto-login screen gives its loading popup; the popup sends it nothing.
 */
class AutoLoginTimerHandler extends Handler {
    final TormerenAutoLogin login;

    AutoLoginTimerHandler(TormerenAutoLogin login) {
        this.login = login;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
