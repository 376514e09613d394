/*
 * Turns TormerenRegister's result codes into UI, hiding the progress popup first for every
 * message. Codes come from handleIdentityResponse and handleRegisterResponse, which post 0, 1, 10
 * or 100 on success and the server's err value otherwise, and from the error listeners, which post
 * 400.
 */
package com.tormeren.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tormeren.login.util.LoginManager;
import com.common.util.ViewUtil;

class RegisterHandler extends Handler {
	final TormerenRegister register;
	RegisterHandler(TormerenRegister register){
		this.register=register;
	}

	@Override
	public void handleMessage(Message msg) {
		this.register.setProgressVisible(false);
		Intent intent;
		switch (msg.what) {
			case 0:
				Toast.makeText(register, "验证码已发送，请注意查收", Toast.LENGTH_LONG).show();
				ViewUtil.requestFocus(register.identityCodeInput);
				break;
			case 1:
				Toast.makeText(register, "验证码已发送，请注意查收", Toast.LENGTH_LONG).show();
				ViewUtil.requestFocus(register.identityCodeInput);
				break;
			// Success of the second step. For type 0 or 2, the account and password are saved and
			// the user returns to TormerenLogin; any other type only hides progress. After a
			// registration, account and password may already hold values from the server, set in
			// handleRegisterResponse.
			case 10:
				if (register.type == 0) {
					LoginManager.getInstance().saveAccount(register.account, register.password);
					Toast.makeText(register, "注册成功", Toast.LENGTH_LONG).show();
					intent = new Intent(register, TormerenLogin.class);
					register.startActivity(intent);
					register.finish();
				} else if (register.type == 2) {
					LoginManager.getInstance().saveAccount(register.account, register.password);
					Toast.makeText(register, "密码修改成功", Toast.LENGTH_LONG).show();
					intent = new Intent(register, TormerenLogin.class);
					register.startActivity(intent);
					register.finish();
				}
				break;
			// Bind success; saves the account and returns to login whatever the type.
			case 100:
				LoginManager.getInstance().saveAccount(register.account, register.password);
				Toast.makeText(register, "绑定成功", Toast.LENGTH_LONG).show();
				intent = new Intent(register, TormerenLogin.class);
				register.startActivity(intent);
				register.finish();
				break;
			case 400:
				Toast.makeText(register, "网络连接错误", Toast.LENGTH_LONG).show();
				break;
			// Codes from 20001 upward are the server's non-zero err values, forwarded unchanged;
			// an err not listed here only hides progress.
			case 20001:
				Toast.makeText(register, "手机号码格式不正确", Toast.LENGTH_LONG).show();
				break;
			case 20002:
				Toast.makeText(register, "手机号码已注册", Toast.LENGTH_LONG).show();
				break;
			case 20003:
				Toast.makeText(register, "验证码错误", Toast.LENGTH_LONG).show();
				break;
			case 20004:
				Toast.makeText(register, "协议不合法", Toast.LENGTH_LONG).show();
				break;
			case 20005:
				Toast.makeText(register, "手机号码不存在", Toast.LENGTH_LONG).show();
				break;
			case 20006:
				Toast.makeText(register, "修改失败", Toast.LENGTH_LONG).show();
				break;
			case 21000:
				Toast.makeText(register, "注册失败", Toast.LENGTH_LONG).show();
				break;
			case 21009:
				Toast.makeText(register, "绑定失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
		}
	}
}
