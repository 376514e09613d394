package com.tormeren.video.model;

/**
 * One comment on a video. Its id is the comment's number (pid), which pages the comment list.
 */
public class CommentInfo {

	private int uid = 0;
	private String username = "";
	private String avatar = "";
	private String text = "";
	private int id = 0;
	private String date = "";

	public CommentInfo(int uid, String username, String avatar, String text, int id, String date) {
		this.uid = uid;
		this.username = username;
		this.avatar = avatar;
		this.text = text;
		this.id = id;
		this.date = date;
	}

	public String getUsername() {
		return username;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getText() {
		return text;
	}

	public int getId() {
		return id;
	}

	public String getDate() {
		return date;
	}
}
