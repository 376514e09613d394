package com.tormeren.login;

import org.json.JSONObject;

class LoginJsonListener implements com.android.volley.x {
	final TormerenLogin login;
	LoginJsonListener(TormerenLogin login){this.login=login;}

	@Override
	public void a(Object response) {
		this.handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		this.login.handleLoginJson(response);
	}
}
