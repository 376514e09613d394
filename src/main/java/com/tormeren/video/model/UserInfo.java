package com.tormeren.video.model;

/**
 * A star player shown on the cover page: an avatar and a name.
 */
public class UserInfo {

	private int id = 0;
	private String avatar = "";
	private String name = "";

	public UserInfo(int id, String avatar, String name) {
		this.id = id;
		this.avatar = avatar;
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getName() {
		return name;
	}
}
