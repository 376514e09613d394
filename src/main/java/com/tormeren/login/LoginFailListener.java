package com.tormeren.login;

class LoginFailListener implements com.android.volley.w {
	final TormerenLogin login;
	LoginFailListener(TormerenLogin login){this.login=login;}

	@Override
	public void a(com.android.volley.ac error) {
		this.login.onNetworkError();
	}
}
