package com.tormeren.login;

import android.app.Activity;

/**
 * The base of the account screens (login, auto-login, register): they find their layouts and views
 * by name through ResourceUtil, so the account package needs no R class of its own.
 */
public class TormerenBase extends Activity {
}
