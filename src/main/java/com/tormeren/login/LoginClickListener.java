/*
 * Single click handler for the TormerenLogin screen, which tells views apart by identity against
 * the activity's view fields. Each clicked view first takes focus. Find-password and register open
 * TormerenRegister with a type extra of 2 or 0 and close this screen; find-password also passes
 * the typed account as the mobile extra. The login button copies both fields into savedAccount and
 * savedPassword before calling loginWithAccount. Both QQ views start QQ login, and close sets
 * result 1 and finishes.
 */
package com.tormeren.login;

import android.content.Intent;
import android.view.View;

import com.common.util.ViewUtil;

class LoginClickListener implements View.OnClickListener {
	final TormerenLogin login;
	LoginClickListener(TormerenLogin login){
		this.login=login;
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			ViewUtil.setFocus(v, true);
		}

		Intent intent;
		if (v == this.login.findPasswordButton) {
			this.login.savedAccount = this.login.accountEdit.getText().toString();
			intent = new Intent(this.login, TormerenRegister.class);
			intent.putExtra("type", 2);
			intent.putExtra("mobile", this.login.savedAccount);
			this.login.startActivity(intent);
			this.login.finish();
		} else if (v == this.login.registerButton) {
			intent = new Intent(this.login, TormerenRegister.class);
			intent.putExtra("type", 0);
			this.login.startActivity(intent);
			this.login.finish();
		} else if (v == this.login.loginButton) {
			this.login.savedAccount = this.login.accountEdit.getText().toString();
			this.login.savedPassword = this.login.passwordEdit.getText().toString();
			this.login.loginWithAccount(this.login.savedAccount, this.login.savedPassword);
		} else if (v == this.login.qqLoginButton) {
			this.login.onQqLoginClicked();
		} else if (v == this.login.closeButton) {
			this.login.setResultCode(1);
			this.login.finish();
		} else if (v == this.login.qqLoginLayout) {
			this.login.onQqLoginClicked();
		} else if (v == this.login.tormerenLoginLayout) {
			this.login.showTormerenLoginLayout();
		}

	}
}
