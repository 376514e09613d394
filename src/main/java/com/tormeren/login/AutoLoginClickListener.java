/*
 * Click handler for the auto-login screen: every clicked view first takes focus, and only the
 * change-account button does anything more, sending the user to the full login through goToLogin.
 */
package com.tormeren.login;

import android.view.View;

import com.common.util.ViewUtil;

class AutoLoginClickListener implements View.OnClickListener {
    final TormerenAutoLogin login;
    AutoLoginClickListener(TormerenAutoLogin login){
        this.login=login;
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            ViewUtil.setFocus(view, Boolean.valueOf(true));
        }

        if (view == this.login.changeAccountButton) {
            this.login.goToLogin();
        }

    }
}
