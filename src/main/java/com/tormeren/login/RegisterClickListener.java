/*
 * Click handler for TormerenRegister; each clicked view takes focus first. The identity-code
 * button stores the typed account and requests a code for it. The register button stores account,
 * password and code, then submits them. An empty password stops with a toast and sends nothing;
 * account and code are not checked here.
 */
package com.tormeren.login;

import android.view.View;
import android.widget.Toast;

import com.common.util.ViewUtil;

class RegisterClickListener implements View.OnClickListener {
	final TormerenRegister register;
	RegisterClickListener(TormerenRegister register){
		this.register=register;
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			ViewUtil.setFocus(v, Boolean.valueOf(true));
		}

		if (v == this.register.identityButton) {
			register.account = register.accountInput.getText().toString();
			register.requestIdentityCode(register.account);
		} else if (v == this.register.registerButton) {
			register.account = register.accountInput.getText().toString();
			register.password = register.passwordInput.getText().toString();
			register.identityCode = register.identityCodeInput.getText().toString();
			if (register.password.equals("")) {
				Toast.makeText(register, "密码不能为空", Toast.LENGTH_LONG).show();
			} else {
				register.submitRegistration(register.account, register.password, register.identityCode);
			}
		}

	}
}
