/*
 * Volley JSON success callback that hands every response, unchanged, to
 * TormerenAutoLogin.handleLoginResponse; onResponse and handleResponse follow the same path, so
 * either can be called directly.
 */
package com.tormeren.login;

import org.json.JSONObject;

class AutoLoginBindResponseListener implements com.android.volley.Response.Listener<JSONObject> {
	final TormerenAutoLogin login;
	AutoLoginBindResponseListener(TormerenAutoLogin login){
		this.login=login;
	}

	@Override
	public void onResponse(JSONObject response) {
		this.handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		this.login.handleLoginResponse(response);
	}
}
