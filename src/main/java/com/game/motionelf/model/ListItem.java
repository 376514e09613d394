package com.game.motionelf.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A game as the catalogue's lists send it (charts, categories, search, collections): id, name,
 * icon, size in MB and package.
 */
public class ListItem {
	private int id = 0;
	private String name = "";
	private String iconUrl = "";
	private String size = "";
	private String packageName = "";

	public ListItem(JSONObject json) {
		this.id = json.optInt("id", 0);
		this.name = json.optString("name", "");
		this.iconUrl = json.optString("icon", "");
		this.size = json.optString("size", "");
		this.packageName = json.optString("pkgname", "");
	}

	/** The games of a list answer's "games" array; empty when there is none. */
	public static ArrayList<ListItem> parseList(JSONArray array) {
		ArrayList<ListItem> items = new ArrayList<ListItem>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject game = array.optJSONObject(i);
				if (game != null) {
					items.add(new ListItem(game));
				}
			}
		}
		return items;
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

	public String getSize() {
		return size;
	}

	public String getPackageName() {
		return packageName;
	}
}
