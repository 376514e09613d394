package com.tormeren.login;

/**
 * Asks the server for a guest account when the device has no saved one.
 */
class RequestRandomAccountRunnable implements Runnable {
    final TormerenAutoLogin login;

    RequestRandomAccountRunnable(TormerenAutoLogin login) {
        this.login = login;
    }

    @Override
    public void run() {
        this.login.requestRandomAccount();
    }
}
