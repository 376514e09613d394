package com.game.motionelf.model;

import org.json.JSONObject;

/**
 * A game of the catalogue's full list (get_all_games): its id, name and package; display flag 1
 * lets an installed copy show among the local games.
 */
public class GameInfo {
	private int id = 0;
	private String name = "";
	private String packageName = "";
	private int displayFlag = 0;

	public GameInfo(JSONObject json) {
		this.id = json.optInt("id", 0);
		this.name = json.optString("name", "");
		this.packageName = json.optString("pkgname", "");
		this.displayFlag = json.optInt("display", 0);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getDisplayFlag() {
		return displayFlag;
	}
}
