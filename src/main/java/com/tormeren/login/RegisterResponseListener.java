package com.tormeren.login;

import org.json.JSONObject;

class RegisterResponseListener implements com.android.volley.x {
	final TormerenRegister register;
	RegisterResponseListener(TormerenRegister register){
		this.register=register;
	}

	@Override
	public void a(Object response) {
		this.handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		this.register.handleRegisterResponse(response);
	}
}
