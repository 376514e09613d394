package com.game.motionelf.model;

import org.json.JSONObject;

/**
 * A game related to the one a detail page shows (get_game_detail related[]): id, name and icon.
 */
public class RelatedItem {
	private int id = 0;
	private String name = "";
	private String iconUrl = "";

	public RelatedItem(JSONObject json) {
		this.id = json.optInt("id", 0);
		this.name = json.optString("name", "");
		this.iconUrl = json.optString("icon", "");
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}
}
