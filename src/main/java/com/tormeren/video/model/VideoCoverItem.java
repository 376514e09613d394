package com.tormeren.video.model;

/**
 * A video on the cover page. Type 2 plays in the app; any other type is a web page.
 */
public class VideoCoverItem {

	private int id = 0;
	private String thumb = "";
	private String title = "";
	private String owner = "";
	private int type = 0;
	private String url = "";

	public VideoCoverItem(int id, String thumb, String title, String owner, int type, String url) {
		this.id = id;
		this.thumb = thumb;
		this.title = title;
		this.owner = owner;
		this.type = type;
		this.url = url;
	}

	public int getId() {
		return id;
	}

	public String getThumb() {
		return thumb;
	}

	public String getTitle() {
		return title;
	}

	public String getOwner() {
		return owner;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
}
