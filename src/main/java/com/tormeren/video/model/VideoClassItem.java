package com.tormeren.video.model;

/**
 * A video of a class, with its views ("hot") and likes ("zan"). Type 2 plays in the app; any other
 * type is a web page.
 */
public class VideoClassItem {

	private int id = 0;
	private String title = "";
	private String thumb = "";
	private int ownerId = 0;
	private String owner = "";
	private String url = "";
	private int type = 0;
	private int hot = 0;
	private int zan = 0;

	public VideoClassItem(int id, String title, String thumb, int ownerId, String owner, String url,
			int type, int hot, int zan) {
		this.id = id;
		this.title = title;
		this.thumb = thumb;
		this.ownerId = ownerId;
		this.owner = owner;
		this.url = url;
		this.type = type;
		this.hot = hot;
		this.zan = zan;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getThumb() {
		return thumb;
	}

	public String getOwner() {
		return owner;
	}

	public String getUrl() {
		return url;
	}

	public int getType() {
		return type;
	}

	public int getHot() {
		return hot;
	}

	public int getZan() {
		return zan;
	}
}
