package com.game.motionelf.model;

import org.json.JSONObject;

/**
 * One card of the promotion row (get_re_games games[]): title, picture (pic), status badge
 * (sign), and a type that says what its value is: 0 a game id, 1 a package to launch, 2 a
 * collection id, 3 a video address.
 */
public class PromotionItem {
	private int type = 0;
	private String title = "";
	private String value = "";
	private String imageUrl = "";
	private String statusImageUrl = "";

	public PromotionItem(JSONObject json) {
		this.type = json.optInt("type", 0);
		this.title = json.optString("title", "");
		this.value = json.optString("value", "");
		this.imageUrl = json.optString("pic", "");
		this.statusImageUrl = json.optString("sign", "");
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getStatusImageUrl() {
		return statusImageUrl;
	}
}
