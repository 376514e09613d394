/*
 * Base QQ SDK callback. A null result, or an empty JSON object, shows a login-failure dialog; any
 * other result goes to handleSuccess, which does nothing here and is meant to be overridden.
 * Cancel and error only hide loading.
 */
package com.tormeren.login;

import org.json.JSONObject;

import com.tormeren.login.util.DialogUtil;

class QqLoginBaseListener implements com.tencent.tauth.IUiListener {
	final TormerenLogin login;

	QqLoginBaseListener(TormerenLogin login){this.login=login;}

	@Override
	public void onComplete(Object response) {
		if (response == null) {
			DialogUtil.showDialog(this.login, "返回为空", "登录失败");
		} else {
			JSONObject jsonResponse = (JSONObject)response;
			if (jsonResponse!=null && jsonResponse.length() == 0) {
				DialogUtil.showDialog(this.login, "返回为空", "登录失败");
			} else {
				this.handleSuccess((JSONObject)response);
			}
		}

	}

	/**
	 * Receives only non-null, non-empty results.
	 */
	protected void handleSuccess(JSONObject response) {
	}

	@Override
	public void onCancel() {
		this.login.showLoading(false);
	}

	@Override
	public void onError(com.tencent.tauth.UiError error) {
		this.login.showLoading(false);
	}

}
