/*
 * Volley error callback that discards the error details and makes the owning TormerenAutoLogin run
 * onRequestFailed.
 */
package com.tormeren.login;

class AutoLoginFailListener implements com.android.volley.Response.ErrorListener {
	final TormerenAutoLogin login;
	AutoLoginFailListener(TormerenAutoLogin login){
		this.login=login;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		this.login.onRequestFailed();
	}
}
