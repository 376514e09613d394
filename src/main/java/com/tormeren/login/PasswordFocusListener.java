/*
 * On gaining focus, the password field gets input type 129, text (1) plus password variation
 * (128), which masks the characters.
 */
package com.tormeren.login;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
	final TormerenLogin login;

	PasswordFocusListener(TormerenLogin login){
		this.login=login;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			this.login.passwordEdit.setInputType(129);
		}

	}
}
