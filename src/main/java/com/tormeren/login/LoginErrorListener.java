/*
 * Volley error callback that always hides loading; a non-null error is printed and posted as what
 * 3, which LoginHandler shows as its unknown-error toast.
 */
package com.tormeren.login;

class LoginErrorListener implements com.android.volley.Response.ErrorListener {
	final TormerenLogin login;

	LoginErrorListener(TormerenLogin login){
		this.login=login;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		this.login.showLoading(false);
		if (error != null) {
			error.printStackTrace();
			this.login.handler.sendEmptyMessage(3);
		}

	}
}
