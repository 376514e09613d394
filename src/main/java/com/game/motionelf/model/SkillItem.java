package com.game.motionelf.model;

/**
 * One entry of a game's guide: its title and the address of its page; type 0 is a top entry and
 * type 1 a list entry.
 */
public class SkillItem {
	private int type = 0;
	private String title = "";
	private String url = "";

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
