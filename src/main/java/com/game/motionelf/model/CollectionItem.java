package com.game.motionelf.model;

import org.json.JSONObject;

/**
 * A game the user added to the favourites: its catalogue id and the JSON it was saved as, which is
 * written back unchanged.
 */
public class CollectionItem {
	private int id = 0;
	private JSONObject json;

	public CollectionItem(JSONObject json) {
		this.json = json;
		this.id = json.optInt("id", 0);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return json.optString("name", "");
	}

	public String getIconUrl() {
		return json.optString("icon", "");
	}

	public JSONObject toJson() {
		return json;
	}
}
