package com.tormeren.login;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tormeren.login.util.LoginManager;

/**
 * Results of the auto-login screen's requests: 10 a guest account came (log in with it), 0 the
 * login succeeded (keep the account on the device and start its session), anything else failed
 * (400 and 500 the network or the server, else the server's error code) and leads to the login
 * screen.
 */
class AutoLoginErrorHandler extends Handler {
    final TormerenAutoLogin login;

    AutoLoginErrorHandler(TormerenAutoLogin login) {
        this.login = login;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                this.login.loginWithCredentials(this.login.username, this.login.password);
                break;
            case 0:
                this.login.hideLoadingHelper();
                LoginManager.getInstance().saveAccount(this.login.username, this.login.password);
                LoginManager.getInstance().start();
                Toast.makeText(this.login, "登录成功", Toast.LENGTH_LONG).show();
                this.login.finish();
                break;
            case 400:
            case 500:
                this.login.hideLoadingHelper();
                Toast.makeText(this.login, "网络连接错误", Toast.LENGTH_LONG).show();
                this.login.goToLogin();
                break;
            case 2:
                this.login.hideLoadingHelper();
                Toast.makeText(this.login, "帐号或密码错误！", Toast.LENGTH_LONG).show();
                this.login.goToLogin();
                break;
            default:
                this.login.hideLoadingHelper();
                Toast.makeText(this.login, "未知错误！", Toast.LENGTH_LONG).show();
                this.login.goToLogin();
                break;
        }
    }
}
