/*
 * Volley error callback that ignores the error details and calls TormerenLogin.onNetworkError.
 */
package com.tormeren.login;

class LoginFailListener implements com.android.volley.Response.ErrorListener {
	final TormerenLogin login;
	LoginFailListener(TormerenLogin login){this.login=login;}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		this.login.onNetworkError();
	}
}
