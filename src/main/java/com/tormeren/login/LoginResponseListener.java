package com.tormeren.login;

class LoginResponseListener implements com.android.volley.x {
	final TormerenLogin login;
	LoginResponseListener(TormerenLogin login){
		this.login=login;
	}

	@Override
	public void a(Object response) {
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
