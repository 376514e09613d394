/*
 * Volley string request that sends a QQ account's profile to the server as form parameters.
 * Nickname, gender and avatar are fixed when the request is constructed. The openid is read from
 * the static TormerenLogin.qqAuthClient each time getParams runs, so it reflects that client at
 * the moment the body is built.
 */
package com.tormeren.login;

import java.util.HashMap;
import java.util.Map;

class QqLoginRequest extends com.android.volley.toolbox.StringRequest {
	final TormerenLogin login;
	private final String nickname;
	private final String gender;
	private final String avatar;

	QqLoginRequest(TormerenLogin login, int method, String url, com.android.volley.Response.Listener<String> responseListener, com.android.volley.Response.ErrorListener errorListener, String nickname, String gender, String avatar) {
		super(method, url, responseListener, errorListener);
		this.login=login;
		this.nickname = nickname;
		this.gender = gender;
		this.avatar = avatar;
	}

	@Override
	protected Map<String, String> getParams() {
		HashMap usernames = new HashMap();
		usernames.put("type", "qq");
		usernames.put("openid", TormerenLogin.qqAuthClient.getOpenId());
		usernames.put("nickname", this.nickname);
		usernames.put("gender", this.gender);
		usernames.put("avatar", this.avatar);
		return usernames;
	}
}
