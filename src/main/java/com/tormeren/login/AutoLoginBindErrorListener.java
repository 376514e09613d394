package com.tormeren.login;

class AutoLoginBindErrorListener implements com.android.volley.w {
	final TormerenAutoLogin login;
	AutoLoginBindErrorListener(TormerenAutoLogin login){
		this.login=login;
	}

	@Override
	public void a(com.android.volley.ac error) {
		this.login.onServerError();
	}
}
