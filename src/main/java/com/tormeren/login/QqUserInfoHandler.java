/*
 * Handles what 0, which carries a QQ user-info JSONObject. It extracts the nickname, gender and
 * avatar URL, each defaulting to an empty string when the key is missing or unreadable, and passes
 * them to registerAccount. Other whats are ignored.
 */
package com.tormeren.login;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoHandler extends Handler {
	final TormerenLogin login;
	QqUserInfoHandler(TormerenLogin login){this.login=login;}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			JSONObject userInfo = (JSONObject) msg.obj;
			String nickname = "";
			if (userInfo.has("nickname")) {
				try {
					nickname = userInfo.getString("nickname");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			String gender = "";
			if (userInfo.has("gender")) {
				try {
					gender = userInfo.getString("gender");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			String avatarUrl = "";
			if (userInfo.has("figureurl_qq_2")) {
				try {
					avatarUrl = userInfo.getString("figureurl_qq_2");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The figureurl_qq_1 fallback is reached only inside this branch. If
				// figureurl_qq_2 is present but empty and figureurl_qq_1 is set, the result is
				// figureurl_qq_1. If figureurl_qq_2 is missing, the avatar stays empty.
				if (avatarUrl.equals("") && userInfo.has("figureurl_qq_1")) {
					try {
						avatarUrl = userInfo.getString("figureurl_qq_1");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			this.login.registerAccount(nickname, gender, avatarUrl);
		}

	}
}
