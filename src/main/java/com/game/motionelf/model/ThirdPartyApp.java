package com.game.motionelf.model;

import org.json.JSONObject;

/**
 * An app of the service list (get_extra_games) that the pad can play though the hall does not
 * sell it: its catalogue id, package and name.
 */
public class ThirdPartyApp {
	private int id = 0;
	private String packageName = "";
	private String name = "";

	public ThirdPartyApp(JSONObject json) {
		this.id = json.optInt("id", 0);
		this.packageName = json.optString("pkgname", "");
		this.name = json.optString("name", "");
	}

	public int getId() {
		return id;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getName() {
		return name;
	}
}
