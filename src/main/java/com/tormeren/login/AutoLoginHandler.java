/*
 * Message handler for the auto-login screen. What 1 hides the auto-login layout and the
 * change-account button, then logs in with the stored username and password. Whats 0 and 2, and
 * any other value, do nothing beyond ensureNonNegativeRetry, which also runs after every message.
 */
package com.tormeren.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AutoLoginHandler extends Handler {
    final TormerenAutoLogin login;
    AutoLoginHandler(TormerenAutoLogin login){
        this.login=login;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.login.ensureNonNegativeRetry();
                break;
            case 1:
                this.login.autoLoginLayout.setVisibility(View.GONE);
                this.login.changeAccountButton.setVisibility(View.GONE);
                this.login.loginWithCredentials(this.login.username, this.login.password);
                break;
            case 2:
                this.login.ensureNonNegativeRetry();
                break;
            default:
                break;
        }
        this.login.ensureNonNegativeRetry();
    }
}
