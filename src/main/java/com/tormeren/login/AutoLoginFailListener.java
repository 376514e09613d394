package com.tormeren.login;

class AutoLoginFailListener implements com.android.volley.w {
	final TormerenAutoLogin login;
	AutoLoginFailListener(TormerenAutoLogin login){
		this.login=login;
	}

	@Override
	public void a(com.android.volley.ac error) {
		this.login.onRequestFailed();
	}
}
