package com.tormeren.login;

import org.json.JSONObject;

import com.tormeren.login.util.DialogUtil;

class QqLoginBaseListener implements com.tencent.tauth.b_2 {
	final TormerenLogin login;

	QqLoginBaseListener(TormerenLogin login){this.login=login;}

	@Override
	public void a(Object response) {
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

	protected void handleSuccess(JSONObject response) {
	}

	@Override
	public void a() {
		this.login.showLoading(false);
	}

	@Override
	public void a(com.tencent.tauth.d error) {
		this.login.showLoading(false);
	}

}
