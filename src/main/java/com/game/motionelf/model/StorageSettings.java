package com.game.motionelf.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hall's function settings, kept as JSON: ask before downloading, activation, delete the
 * package after install, and the status bar; each is 1 when on.
 */
public class StorageSettings {
	private int ask = 0;
	private int activate = 0;
	private int autoDelete = 0;
	private int statusBar = 0;

	public StorageSettings() {
	}

	/** Values missing from json, or unreadable json, keep their defaults. */
	public StorageSettings(String json) {
		try {
			JSONObject object = new JSONObject(json);
			ask = object.optInt("ask", ask);
			activate = object.optInt("activate", activate);
			autoDelete = object.optInt("autodelete", autoDelete);
			statusBar = object.optInt("statusbar", statusBar);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getAutoDelete() {
		return autoDelete;
	}

	public int getStatusBar() {
		return statusBar;
	}

	public int getActivate() {
		return activate;
	}

	public void setAsk(int ask) {
		this.ask = ask;
	}

	public void setActivate(int activate) {
		this.activate = activate;
	}

	public void setAutoDelete(int autoDelete) {
		this.autoDelete = autoDelete;
	}

	public void setStatusBar(int statusBar) {
		this.statusBar = statusBar;
	}

	public String toJsonString() {
		JSONObject object = new JSONObject();
		try {
			object.put("ask", ask);
			object.put("activate", activate);
			object.put("autodelete", autoDelete);
			object.put("statusbar", statusBar);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
}
