/*
 * Volley JSON success callback for the register or reset request; it passes each response to
 * TormerenRegister.handleRegisterResponse, and handleResponse is the same path.
 */
package com.tormeren.login;

import org.json.JSONObject;

class RegisterResponseListener implements com.android.volley.Response.Listener<JSONObject> {
	final TormerenRegister register;
	RegisterResponseListener(TormerenRegister register){
		this.register=register;
	}

	@Override
	public void onResponse(JSONObject response) {
		this.handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		this.register.handleRegisterResponse(response);
	}
}
