/*
 * Volley error callback that ignores the error object and only tells the owning TormerenAutoLogin
 * to run onServerError.
 */
package com.tormeren.login;

class AutoLoginBindErrorListener implements com.android.volley.Response.ErrorListener {
	final TormerenAutoLogin login;
	AutoLoginBindErrorListener(TormerenAutoLogin login){
		this.login=login;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		this.login.onServerError();
	}
}
