package com.tormeren.login;

class LoginErrorListener implements com.android.volley.w {
	final TormerenLogin login;

	LoginErrorListener(TormerenLogin login){
		this.login=login;
	}

	@Override
	public void a(com.android.volley.ac error) {
		this.login.showLoading(false);
		if (error != null) {
			error.printStackTrace();
			this.login.handler.sendEmptyMessage(3);
		}

	}
}
