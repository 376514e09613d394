/*
 * Volley JSON success callback that passes each response unchanged to
 * TormerenLogin.handleLoginJson; handleResponse is the same path for direct calls.
 */
package com.tormeren.login;

import org.json.JSONObject;

class LoginJsonListener implements com.android.volley.Response.Listener<JSONObject> {
	final TormerenLogin login;
	LoginJsonListener(TormerenLogin login){this.login=login;}

	@Override
	public void onResponse(JSONObject response) {
		this.handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		this.login.handleLoginJson(response);
	}
}
