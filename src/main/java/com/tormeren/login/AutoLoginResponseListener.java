/*
 * Volley JSON success callback that passes every response straight to
 * TormerenAutoLogin.handleRandomIdResponse; handleResponse is the same path and can be called
 * directly.
 */
package com.tormeren.login;

import org.json.JSONObject;

class AutoLoginResponseListener implements com.android.volley.Response.Listener<JSONObject> {
	final TormerenAutoLogin login;
	AutoLoginResponseListener(TormerenAutoLogin login){
		this.login=login;
	}

	@Override
	public void onResponse(JSONObject response) {
		this.handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		this.login.handleRandomIdResponse(response);
	}
}
