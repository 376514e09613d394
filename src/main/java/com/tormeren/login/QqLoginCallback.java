package com.tormeren.login;

import android.os.Message;

class QqLoginCallback implements com.tencent.tauth.b_2 {
	final TormerenLogin login;
	QqLoginCallback(TormerenLogin login){this.login=login;}

	@Override
	public void a() {
		this.login.showLoading(false);
	}

	@Override
	public void a(com.tencent.tauth.d error) {
		this.login.showLoading(false);
	}

	@Override
	public void a(Object result) {
		Message message = new Message();
		message.obj = result;
		message.what = 0;
		this.login.qqHandler.sendMessage(message);
		this.login.showLoading(false);
	}
}
