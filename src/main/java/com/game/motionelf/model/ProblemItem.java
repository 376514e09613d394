package com.game.motionelf.model;

/**
 * One entry of a problem list: the fixed scenes of the feedback and help screens, or a self-help
 * topic from the server, whose page is at url.
 */
public class ProblemItem {
	private int id = 0;
	private int type = 0;
	private String name = "";
	private String url = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
