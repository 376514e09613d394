/*
 * QQ SDK callback that forwards a completed result to the activity's qqHandler as what 0, with the
 * result in obj, then hides loading; cancel and error only hide loading.
 */
package com.tormeren.login;

import android.os.Message;

class QqLoginCallback implements com.tencent.tauth.IUiListener {
	final TormerenLogin login;
	QqLoginCallback(TormerenLogin login){this.login=login;}

	@Override
	public void onCancel() {
		this.login.showLoading(false);
	}

	@Override
	public void onError(com.tencent.tauth.UiError error) {
		this.login.showLoading(false);
	}

	@Override
	public void onComplete(Object result) {
		Message message = new Message();
		message.obj = result;
		message.what = 0;
		this.login.qqHandler.sendMessage(message);
		this.login.showLoading(false);
	}
}
