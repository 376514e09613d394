/*
 * Subclass whose success path passes the result to login2.handleQqLoginResponse and then calls
 * startQqLogin. The base class still uses the first activity for its dialogs and loading.
 */
package com.tormeren.login;

import org.json.JSONObject;

class QqLoginSuccessListener extends QqLoginBaseListener {
	final TormerenLogin login2;

	QqLoginSuccessListener(TormerenLogin login, TormerenLogin login2) {
		super(login);
		this.login2=login2;
	}

	@Override
	protected void handleSuccess(JSONObject response) {
		this.login2.handleQqLoginResponse(response);
		this.login2.startQqLogin();
	}
}
