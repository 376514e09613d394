/*
 * Volley JSON success callback for the identity-code request; it hands each response to
 * TormerenRegister.handleIdentityResponse, and handleResponse is the same path.
 */
package com.tormeren.login;

import org.json.JSONObject;

class RegisterJsonListener implements com.android.volley.Response.Listener<JSONObject> {
	final TormerenRegister register;
	RegisterJsonListener(TormerenRegister register){
		this.register=register;
	}

	@Override
	public void onResponse(JSONObject response) {
		this.handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		this.register.handleIdentityResponse(response);
	}
}
