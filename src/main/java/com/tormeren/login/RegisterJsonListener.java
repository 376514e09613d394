package com.tormeren.login;

import org.json.JSONObject;

class RegisterJsonListener implements com.android.volley.x {
	final TormerenRegister register;
	RegisterJsonListener(TormerenRegister register){
		this.register=register;
	}

	@Override
	public void a(Object response) {
		this.handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		this.register.handleIdentityResponse(response);
	}
}
