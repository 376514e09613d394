/*
 * Volley string callback that hides loading, then passes a non-null body to
 * handleRegisterResponse; a null body posts what 3 instead, which LoginHandler shows as an unknown
 * error.
 */
package com.tormeren.login;

class LoginResponseListener implements com.android.volley.Response.Listener<String> {
	final TormerenLogin login;
	LoginResponseListener(TormerenLogin login){
		this.login=login;
	}

	@Override
	public void onResponse(String response) {
		this.handleResponse((String) response);
	}

	public void handleResponse(String response) {
		this.login.showLoading(false);
		if (response != null) {
			this.login.handleRegisterResponse(response);
		} else {
			this.login.handler.sendEmptyMessage(3);
		}

	}
}
